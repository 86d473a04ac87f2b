/*
 * Stand-in for the Baidu Map SDK 5.x (com.baidu.mapapi.map.BitmapDescriptor): an overlay icon, kept as its resource id.
 * Written for this app; not the library's code.
 */
package com.baidu.mapapi.map;

/**
 * An icon for a marker: the drawable resource it was made from.
 */
public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
