/*
 * Log helpers that put tagPrefix in front of each message; with debugEnabled false, all three
 * write nothing.
 */
package com.garlania.user.xiongxiaoxian.util;

import android.util.Log;

public class LogUtil {

    /**
     * The prefix is joined without a space, so debug("x") would log app-logx.
     */
    private static boolean debugEnabled = false;
    private static String tagPrefix = "app-log";
    public static void debug(String message) {
        if(debugEnabled)
            Log.i("debug", tagPrefix+message);
    }

    public static void logWithTag(String tag, String log) {
        if(debugEnabled)
            Log.i(tag, tagPrefix+log);
    }

    public static void logError(String message) {
        if(debugEnabled)
            Log.e("error", tagPrefix+message);
    }
}
