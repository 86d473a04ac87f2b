/*
 * Stand-in for the Baidu Map SDK 5.x (com.baidu.mapapi.map.MapStatusUpdateFactory): makes camera changes.
 * Written for this app; not the library's code.
 */
package com.baidu.mapapi.map;

/**
 * Factory of MapStatusUpdate.
 */
public final class MapStatusUpdateFactory {

    private MapStatusUpdateFactory() {
    }

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status);
    }
}
