/*
 * Stand-in for the Baidu Map SDK 5.x (com.baidu.mapapi.search.poi.PoiIndoorResult): an indoor POI search result (never delivered by the stand-in).
 * Written for this app; not the library's code.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Result of an indoor search. The stand-in search makes no indoor requests.
 */
public class PoiIndoorResult extends SearchResult {

    public PoiIndoorResult() {
    }
}
