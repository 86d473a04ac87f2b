/*
 * Stand-in for the Baidu Map SDK 5.x (com.baidu.mapapi.SDKInitializer). There is no map engine or
 * key check here. Written for this app; not the library's code.
 */
package com.baidu.mapapi;

import android.content.Context;

/**
 * Keeps the application context that the map stand-ins are initialized with.
 */
public class SDKInitializer {

    private static Context context;

    private SDKInitializer() {
    }

    public static void initialize(Context appContext) {
        context = appContext.getApplicationContext();
    }
}
