/*
 * Stand-in for the Baidu Map SDK 5.x (com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener): receives POI search results.
 * Written for this app; not the library's code.
 */
package com.baidu.mapapi.search.poi;

/**
 * Receives the results of a PoiSearch on the main thread.
 */
public interface OnGetPoiSearchResultListener {

    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);

    void onGetPoiIndoorResult(PoiIndoorResult result);
}
