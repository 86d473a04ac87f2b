/*
 * Stand-in for the Baidu Map SDK 5.x (com.baidu.mapapi.search.geocode.ReverseGeoCodeOption): the point of a reverse geocoding.
 * Written for this app; not the library's code.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

/**
 * The point whose address is wanted.
 */
public class ReverseGeoCodeOption {

    LatLng location;

    public ReverseGeoCodeOption() {
    }

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }
}
