package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/** Stand-in for a Baidu place-search hit (the search stand-in never returns one). */
public class PoiInfo {
    public String name;
    public LatLng location;
}
