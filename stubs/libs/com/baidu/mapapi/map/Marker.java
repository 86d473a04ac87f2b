/*
 * Stand-in for the Baidu Map SDK 5.x (com.baidu.mapapi.map.Marker): a point overlay, shown by MapView as a clickable dot.
 * Written for this app; not the library's code.
 */
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

/**
 * A marker at a position. While it is on a map, MapView shows it as a small clickable View (tagged
 * with this Marker) whose click goes to the map's OnMarkerClickListener.
 */
public final class Marker extends Overlay {

    private final LatLng position;
    final BitmapDescriptor icon;
    final MarkerOptions.MarkerAnimateType animateType;
    /** The dot that MapView shows for this marker, while it is on a map. */
    View view;

    Marker(LatLng position, BitmapDescriptor icon, MarkerOptions.MarkerAnimateType animateType) {
        this.position = position;
        this.icon = icon;
        this.animateType = animateType;
    }

    public LatLng getPosition() {
        return position;
    }
}
