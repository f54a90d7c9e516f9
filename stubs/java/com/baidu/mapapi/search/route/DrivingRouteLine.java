package com.baidu.mapapi.search.route;

/** Stand-in for a Baidu driving route (the stand-in search never returns one). */
public class DrivingRouteLine {
}
