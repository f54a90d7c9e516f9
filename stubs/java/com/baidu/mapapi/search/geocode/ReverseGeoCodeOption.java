package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

/** Stand-in for the Baidu reverse-geocode request. */
public class ReverseGeoCodeOption {
    public ReverseGeoCodeOption location(LatLng location) {
        return this;
    }
}
