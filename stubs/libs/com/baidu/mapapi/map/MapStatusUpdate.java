/*
 * Stand-in for the Baidu Map SDK 5.x (com.baidu.mapapi.map.MapStatusUpdate): a change of the map's camera.
 * Written for this app; not the library's code.
 */
package com.baidu.mapapi.map;

/**
 * Moves the map to a new MapStatus; parts the new status leaves unset keep their current value.
 */
public final class MapStatusUpdate {

    private final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }

    MapStatus applyTo(MapStatus current) {
        return new MapStatus(status.target != null ? status.target : current.target,
                Float.isNaN(status.zoom) ? current.zoom : status.zoom);
    }
}
