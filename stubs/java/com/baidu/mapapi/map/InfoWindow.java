package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

/** Stand-in for the Baidu map info window; BaiduMap shows nothing. */
public class InfoWindow {
    public InfoWindow(View view, LatLng position, int yOffset) {
    }
}
