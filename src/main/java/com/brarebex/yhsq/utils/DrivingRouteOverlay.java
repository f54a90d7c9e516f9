package com.brarebex.yhsq.utils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.search.route.DrivingRouteLine;

/**
 * Draws a driving route on a BaiduMap. The map and route search here are stand-ins: a route line
 * carries no points and the map has no drawing calls, so the overlay adds nothing to the map and
 * handles no marker click.
 */
public class DrivingRouteOverlay implements BaiduMap.OnMarkerClickListener {

	public DrivingRouteOverlay(BaiduMap baiduMap) {
	}

	public void setData(DrivingRouteLine route) {
	}

	public void addToMap() {
	}

	public void zoomToSpan() {
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}
}
