/*
 * Gives scan feedback: playBeepSound plays a short tone on the music stream, but only while the
 * ringer is in normal mode, and then vibrates if the device can. The ToneGenerator is created on
 * first use and kept until close. Both methods synchronize on this object.
 */
package com.garlania.user.zxing.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

/**
 * 声音管理器：扫码成功时响一声并振动。静音或振动模式下不出声。
 */
public class BeepManager {
    private static final int BEEP_DURATION_MS = 150;
    private static final long VIBRATE_DURATION_MS = 200L;

    private final Context context;
    private ToneGenerator toneGenerator;

    public BeepManager(Context context) {
        this.context = context;
    }

    public synchronized void playBeepSound() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null && audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            if (toneGenerator == null) {
                toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
            }
            // startTone returns at once, and the tone stops by itself after 150 ms.
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, BEEP_DURATION_MS);
        }
        // Vibration does not depend on the ringer mode, so it also runs in silent and vibrate
        // modes.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VIBRATE_DURATION_MS);
        }
    }

    /**
     * 释放发声资源，下次playBeepSound时重新创建
     */
    public synchronized void close() {
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
    }
}
