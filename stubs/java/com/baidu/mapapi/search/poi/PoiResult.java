package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for a Baidu place-search answer: the places found. */
public class PoiResult extends SearchResult {
    final List<PoiInfo> places = new ArrayList<PoiInfo>();

    public List<PoiInfo> getAllPoi() {
        return places;
    }
}
