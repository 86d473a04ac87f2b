/*
 * Stand-in for the Baidu Map SDK 5.x (com.baidu.mapapi.map.OverlayOptions): the description of an overlay to add.
 * Written for this app; not the library's code.
 */
package com.baidu.mapapi.map;

/**
 * Options from which BaiduMap.addOverlay makes an Overlay.
 */
public abstract class OverlayOptions {

    OverlayOptions() {
    }

    abstract Overlay newOverlay();
}
