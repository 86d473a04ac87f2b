/*
 * Glide transformation that crops a bitmap to its centered square and draws that square as a
 * circle on a pooled ARGB_8888 bitmap. The area outside the circle is left unpainted.
 */
package com.garlania.user.xiongxiaoxian.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class CircleTransform extends BitmapTransformation {
    public CircleTransform(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int i, int i1) {
        // The requested width and height are ignored; the output size depends only on the shorter
        // side of the source.
        return source == null ? null : transform(pool, source);
    }

    // 居中裁成正方形后画成圆形
    private Bitmap transform(BitmapPool pool, Bitmap toTransform) {
        // Example: a 200x300 source gives size 200 and offsets 0 and 50, so rows 50 to 249 are
        // kept and the circle has radius 100, centered at (100,100).
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        int width = (toTransform.getWidth() - size) / 2;
        int height = (toTransform.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(toTransform, width, height, size, size);
        // Reuses a pooled bitmap of the square's size when one is available, otherwise allocates a
        // new one.
        Bitmap bitmap = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        BitmapShader shader =
            new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        return bitmap;
    }

    /**
     * Every instance returns the same id, so Glide treats all circle crops as one transformation
     * in its cache keys.
     */
    @Override public String getId() {
        return getClass().getName();
    }
}
