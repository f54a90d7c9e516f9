package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

/** Stand-in for a Baidu route answer type (never sent by the stand-in search). */
public class IndoorRouteResult extends SearchResult {
}
