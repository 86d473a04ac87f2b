/*
 * Stand-in for the Baidu Map SDK 5.x (com.baidu.mapapi.search.geocode.GeoCodeResult): the point of an address (never delivered by the stand-in).
 * Written for this app; not the library's code.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Result of a forward geocoding. The stand-in geocoder only does reverse geocoding.
 */
public class GeoCodeResult extends SearchResult {

    public GeoCodeResult() {
    }
}
