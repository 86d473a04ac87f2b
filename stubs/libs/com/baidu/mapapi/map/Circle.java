/*
 * Stand-in for the Baidu Map SDK 5.x (com.baidu.mapapi.map.Circle): a circle overlay, kept in the map's state (not drawn).
 * Written for this app; not the library's code.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * A circle of a radius in metres around a centre.
 */
public final class Circle extends Overlay {

    final LatLng center;
    final int radius;
    final int fillColor;
    final Stroke stroke;

    Circle(LatLng center, int radius, int fillColor, Stroke stroke) {
        this.center = center;
        this.radius = radius;
        this.fillColor = fillColor;
        this.stroke = stroke;
    }
}
