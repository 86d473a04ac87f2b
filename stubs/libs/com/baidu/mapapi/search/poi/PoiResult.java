/*
 * Stand-in for the Baidu Map SDK 5.x (com.baidu.mapapi.search.poi.PoiResult): one page of a POI search.
 * Written for this app; not the library's code.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * The points of interest of the requested page; null (with error RESULT_NOT_FOUND) when the page
 * is empty.
 */
public class PoiResult extends SearchResult {

    private final List<PoiInfo> allPoi;

    PoiResult(List<PoiInfo> allPoi) {
        this.allPoi = allPoi;
        if (allPoi == null) {
            error = ERRORNO.RESULT_NOT_FOUND;
        }
    }

    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }
}
