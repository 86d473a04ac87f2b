/*
 * Callback through which a Bitmap is handed back to the caller.
 */
package com.garlania.user.xiongxiaoxian.interf;

import android.graphics.Bitmap;

public interface BitmapCallback {

    void onBitmapLoaded(Bitmap bitmap);

}
