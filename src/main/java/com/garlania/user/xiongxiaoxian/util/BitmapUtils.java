/*
 * Encodes a Bitmap as PNG bytes in memory and can recycle the bitmap after encoding, so the caller
 * keeps only the byte array.
 */
package com.garlania.user.xiongxiaoxian.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {
    /**
     * 将bitmap转换为png字节码，可选择回收bitmap
     */
    public static byte[] bitmapToPngBytes(Bitmap bitmap, boolean isRecycleBitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        if (isRecycleBitmap) {
            bitmap.recycle();
        }
        byte[] thumbByte = stream.toByteArray();
        try {
            stream.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return thumbByte;
    }
}
