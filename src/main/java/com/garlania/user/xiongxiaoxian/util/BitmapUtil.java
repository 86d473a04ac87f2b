/*
 * Converts bitmaps to and from Base64 text, using JPEG encoding.
 */
package com.garlania.user.xiongxiaoxian.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapUtil {
    @SuppressLint("NewApi")
    public static String bitmapToBase64(Bitmap bitmap) {

        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // JPEG at quality 30 out of 100 gives small but lossy output, and any transparency
                // is dropped.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);

                baos.flush();
                // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the
                // data and the second close in finally does nothing.
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                // Base64.DEFAULT wraps the output with newlines; a null bitmap skips all of this
                // and returns null.
                result = Base64.encodeToString(bitmapBytes,Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static Bitmap base64ToBitmap(String base64Data) {
        // Flag 0 is Base64.DEFAULT; decodeByteArray returns null when the bytes are not an image.
        byte[] bytes = Base64.decode(base64Data, 0);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
