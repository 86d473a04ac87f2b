/*
 * Stand-in for the Baidu Map SDK 5.x (com.baidu.mapapi.search.core.SearchResult): the base of
 * search results. Written for this app; not the library's code.
 */
package com.baidu.mapapi.search.core;

/**
 * Whether a search found anything.
 */
public class SearchResult {

    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND
    }

    public ERRORNO error = ERRORNO.NO_ERROR;

    public SearchResult() {
    }
}
