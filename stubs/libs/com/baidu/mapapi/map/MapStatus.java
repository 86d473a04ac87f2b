/*
 * Stand-in for the Baidu Map SDK 5.x (com.baidu.mapapi.map.MapStatus): the camera of a map (centre and zoom).
 * Written for this app; not the library's code.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Centre and zoom level of a map. A status made by a Builder that left out the centre or the zoom
 * keeps the map's current value for it when it is applied.
 */
public final class MapStatus {

    /** Centre of the map; null when a Builder did not set it. */
    public final LatLng target;
    /** Zoom level; NaN when a Builder did not set it. */
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    @Override
    public String toString() {
        return "MapStatus{target=" + target + ", zoom=" + zoom + "}";
    }

    public static final class Builder {
        private LatLng target;
        private float zoom = Float.NaN;

        public Builder() {
        }

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom);
        }
    }
}
