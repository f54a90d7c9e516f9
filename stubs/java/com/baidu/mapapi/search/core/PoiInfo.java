package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/** Stand-in for a Baidu place-search hit: its name, address and location. */
public class PoiInfo {
    public String name;
    public String address;
    public LatLng location;
}
