package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/** Stand-in for a Baidu place-search answer type (never sent by the stand-in search). */
public class PoiIndoorResult extends SearchResult {
}
