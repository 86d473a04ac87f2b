/*
 * Every overload ends in show(Context, String) under whatever name it has. The ones taking a
 * resource id look up the string first, on the caller's thread. The ones without a Context pass
 * XApplication.appContext.
 */
package com.garlania.user.xiongxiaoxian.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.garlania.user.xiongxiaoxian.XApplication;

/**
 * Short toasts. Callable from any thread: off the main thread the toast is posted to it. The
 * overloads without a Context use the application context.
 */
public class ToastUtils {
    /**
     * Bound to the main looper when the class loads, so a post from any thread runs on the main
     * thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void show(final Context context, final String message) {
        // A thread without a looper gets null from myLooper and takes the post path.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Runs later on the main thread with the context and message captured at the
                    // call.
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void show(Context context, int resId) {
        // The lookup runs on the calling thread before any posting.
        show(context, context.getString(resId));
    }

    public static void show(String message) {
        show(XApplication.appContext, message);
    }

    public static void show(int resId) {
        show(XApplication.appContext, resId);
    }

    public static void showRes(int resId) {
        show(resId);
    }

    public static void showToast(Context context, String message) {
        show(context, message);
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }

    public static void showToast(String message) {
        show(message);
    }

    public static void showMessage(String message) {
        show(message);
    }

    public static void showContextMessage(Context context, String message) {
        show(context, message);
    }

    public static void showInContext(Context context, String message) {
        show(context, message);
    }
}
