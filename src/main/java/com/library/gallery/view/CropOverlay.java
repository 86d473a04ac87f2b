/*
 * Draws a translucent mask around a cropWidth x cropHeight frame and a white outline on it. The
 * frame's position comes from the screen size, but the mask strips reach this view's own edges, so
 * the two agree when the view spans the screen.
 */
package com.library.gallery.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.library.gallery.util.ScreenUtils;

/**
 * Dims everything outside the crop frame and outlines the frame. Like CropLayout.centerCrop, the
 * frame is centred on the screen, so it lines up with the area ZoomImageView crops. Touches pass
 * through to the image below.
 */
public class CropOverlay extends View {

    /**
     * 500 x 500 until set, the same defaults as ZoomImageView, so the two frames match if neither
     * is set.
     */
    private int cropWidth = 500;
    private int cropHeight = 500;
    private final Paint maskPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropOverlay(Context context) {
        this(context, null);
    }

    public CropOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(0x99000000);
        borderPaint.setColor(0xFFFFFFFF);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
    }

    public void setCropWidth(int cropWidth) {
        this.cropWidth = cropWidth;
        invalidate();
    }

    public void setCropHeight(int cropHeight) {
        this.cropHeight = cropHeight;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a 1080 x 1920 screen and a 500 x 500 frame give left 290, top 710, right 790,
        // bottom 1210.
        int left = (ScreenUtils.getScreenWidth(getContext()) - cropWidth) / 2;
        int top = (ScreenUtils.getScreenHeight(getContext()) - cropHeight) / 2;
        int right = left + cropWidth;
        int bottom = top + cropHeight;
        int width = getWidth();
        int height = getHeight();

        // 框外四块半透明遮罩
        canvas.drawRect(0, 0, width, top, maskPaint);
        // The side strips span only from top to bottom, so no area is masked twice and drawn
        // darker.
        canvas.drawRect(0, bottom, width, height, maskPaint);
        canvas.drawRect(0, top, left, bottom, maskPaint);
        canvas.drawRect(right, top, width, bottom, maskPaint);
        // The outline is drawn last so the mask doesn't cover it.
        canvas.drawRect(left, top, right, bottom, borderPaint);
    }
}
