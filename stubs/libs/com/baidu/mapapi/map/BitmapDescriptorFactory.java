/*
 * Stand-in for the Baidu Map SDK 5.x (com.baidu.mapapi.map.BitmapDescriptorFactory): makes overlay icons.
 * Written for this app; not the library's code.
 */
package com.baidu.mapapi.map;

/**
 * Factory of BitmapDescriptor. The resource is not decoded.
 */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
