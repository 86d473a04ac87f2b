/*
 * Stand-in for the Baidu Location SDK 7.x (com.baidu.location.BDAbstractLocationListener): receives location results.
 * Written for this app; not the library's code.
 */
package com.baidu.location;

/**
 * Receives the results of a LocationClient on the main thread.
 */
public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);

    /** Diagnostics of failed fixes; the stand-in sends none. */
    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
    }
}
