/*
 * Glide transformation that redraws a bitmap at its own size with rounded corners, using a corner
 * radius given in dp.
 */
package com.garlania.user.xiongxiaoxian.util.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundCornerTransform extends BitmapTransformation {
    private float radius = 10f;

    public RoundCornerTransform(Context context, int dp) {
        super(context);
        // Converts dp to pixels using the system display density rather than the context passed
        // in; for example, 8 dp at density 3.0 gives 24 px.
        this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override protected Bitmap transform(BitmapPool pool, Bitmap bitmap, int i, int i1) {
        return transform(pool, bitmap);
    }

    private Bitmap transform(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // The output matches the source dimensions; a pooled bitmap is reused when one fits,
        // otherwise a new one is allocated.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // The shader paints the source pixel for pixel inside the rounded rectangle, so only the
        // corner areas outside the arcs stay unpainted.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override public String getId() {
        // The rounded radius is part of the id, so different radii get separate cache entries; a
        // 24 px radius gives the class name followed by 24.
        return getClass().getName() + Math.round(radius);
    }
}
