/*
 * Stand-in for the Baidu Map SDK 5.x (com.baidu.mapapi.map.UiSettings): the map's gesture settings, only recorded.
 * Written for this app; not the library's code.
 */
package com.baidu.mapapi.map;

/**
 * Gesture switches of a BaiduMap. The stand-in map has no gestures; the values are only kept.
 */
public class UiSettings {

    private boolean rotateGesturesEnabled = true;
    private boolean enlargeCenterWithDoubleClick;

    UiSettings() {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public void setEnlargeCenterWithDoubleClickEnable(boolean enabled) {
        enlargeCenterWithDoubleClick = enabled;
    }
}
