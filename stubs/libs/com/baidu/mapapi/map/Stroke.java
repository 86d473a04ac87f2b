/*
 * Stand-in for the Baidu Map SDK 5.x (com.baidu.mapapi.map.Stroke): the outline of a circle overlay.
 * Written for this app; not the library's code.
 */
package com.baidu.mapapi.map;

/**
 * Width in pixels and ARGB colour of an outline.
 */
public final class Stroke {

    public final int strokeWidth;
    public final int color;

    public Stroke(int strokeWidth, int color) {
        this.strokeWidth = strokeWidth;
        this.color = color;
    }
}
