/*
 * Stand-in for the Baidu Map SDK 5.x (com.baidu.mapapi.search.poi.PoiDetailResult): details of one POI (never delivered by the stand-in).
 * Written for this app; not the library's code.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Details of one point of interest. The stand-in search makes no detail requests.
 */
public class PoiDetailResult extends SearchResult {

    public PoiDetailResult() {
    }
}
