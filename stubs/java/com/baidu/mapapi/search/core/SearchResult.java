package com.baidu.mapapi.search.core;

/** Stand-in for the base of the Baidu search results: the error code of the answer. */
public class SearchResult {
    public ERRORNO error;

    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_ROURE_ADDR
    }
}
