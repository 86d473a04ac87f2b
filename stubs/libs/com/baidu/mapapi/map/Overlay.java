/*
 * Stand-in for the Baidu Map SDK 5.x (com.baidu.mapapi.map.Overlay): an object drawn on a map.
 * Written for this app; not the library's code.
 */
package com.baidu.mapapi.map;

import android.os.Bundle;

/**
 * An overlay added to a BaiduMap, with a Bundle the app may attach to it.
 */
public abstract class Overlay {

    /** The map holding this overlay; null once it is removed. */
    BaiduMap map;
    private Bundle extraInfo;

    Overlay() {
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    /** Takes this overlay off its map. */
    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
        }
    }
}
