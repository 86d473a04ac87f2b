/*
 * Schedules a single finish of the activity on the main looper. Each onActivity removes the
 * pending task and posts it again 300000 ms later, so at most one countdown is pending. The
 * constructor starts the first countdown.
 */
package com.garlania.user.zxing.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 心跳管理器：界面一段时间（5分钟）无操作时关闭扫码界面，释放摄像头。
 * onActivity restarts the countdown; onPause and shutdown stop it, onResume starts it again.
 */
public class InactivityTimer {
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finishTask = new Runnable() {
        @Override
        public void run() {
            activity.finish();
        }
    };

    public InactivityTimer(Activity activity) {
        this.activity = activity;
        onActivity();
    }

    /**
     * 有操作时重新计时
     */
    public void onActivity() {
        // Without this removal, each call would add one more pending finish.
        handler.removeCallbacks(finishTask);
        handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
    }

    public void onPause() {
        handler.removeCallbacks(finishTask);
    }

    public void onResume() {
        onActivity();
    }

    /**
     * Same as onPause: nothing stays pending until onActivity or onResume posts again.
     */
    public void shutdown() {
        handler.removeCallbacks(finishTask);
    }
}
