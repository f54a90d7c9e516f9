package com.baidu.mapapi.map;

/** Stand-in for the Baidu map marker, the type BaiduMap.OnMarkerClickListener receives. */
public final class Marker {
}
