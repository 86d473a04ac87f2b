/*
 * Stand-in for the Baidu Map SDK 5.x (com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener): receives geocoding results.
 * Written for this app; not the library's code.
 */
package com.baidu.mapapi.search.geocode;

/**
 * Receives the results of a GeoCoder on the main thread.
 */
public interface OnGetGeoCoderResultListener {

    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
