/*
 * Shows a drawable under a matrix that only ever holds a uniform scale and a translation.
 * fitToFrame starts it at the smallest scale that covers the frame, centred on it. Drags move the
 * matrix by the fingers' centre. Pinches scale it about their focus between minScale and
 * MAX_SCALE_TIMES times that. After each change keepFrameCovered shifts it back so no gap shows in
 * the frame. getCroppedBitmap redraws the frame's area through the same matrix.
 */
package com.library.gallery.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image that can be dragged and pinch-zoomed behind a crop frame. The frame is cropWidth x
 * cropHeight at (hOffset, vOffset) in this view; the image always covers it, and
 * getCroppedBitmap returns what lies inside it.
 */
public class ZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener {

    /**
     * 最大可放大到铺满裁剪框时的倍数
     */
    private static final float MAX_SCALE_TIMES = 4f;

    private final Matrix imageMatrix = new Matrix();
    private final RectF imageRect = new RectF();
    private final ScaleGestureDetector scaleDetector;

    /**
     * Set the frame size and offsets (in this view's pixels) before the drawable: fitToFrame reads
     * them only when an image arrives, so later changes don't move an already fitted image.
     */
    private int cropWidth = 500;
    private int cropHeight = 500;
    private int hOffset;
    private int vOffset;
    private float minScale = 1f;
    /**
     * Set when a new image arrives, so the next layout fits it to the frame.
     */
    private boolean needsFit;

    private float lastX;
    private float lastY;
    private int lastPointerCount;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, this);
    }

    public void setCropWidth(int cropWidth) {
        this.cropWidth = cropWidth;
    }

    public void setCropHeight(int cropHeight) {
        this.cropHeight = cropHeight;
    }

    public void setHOffset(int hOffset) {
        this.hOffset = hOffset;
    }

    public void setVOffset(int vOffset) {
        this.vOffset = vOffset;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        needsFit = true;
        // Before the first layout the width is 0, so the fit waits for onLayout through needsFit.
        if (getWidth() > 0) {
            fitToFrame();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (needsFit) {
            fitToFrame();
        }
    }

    /**
     * 缩放到刚好铺满裁剪框并居中
     */
    private void fitToFrame() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        needsFit = false;
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        // The larger ratio makes both sides reach the frame. Example: a 1000x500 image and a
        // 500x500 frame give max(0.5, 1) = 1, so the image stays 1000x500 at hOffset - 250,
        // vOffset, overhanging 250 px on each side.
        minScale = Math.max((float) cropWidth / dw, (float) cropHeight / dh);
        imageMatrix.reset();
        imageMatrix.postScale(minScale, minScale);
        imageMatrix.postTranslate(hOffset + (cropWidth - dw * minScale) / 2f,
                vOffset + (cropHeight - dh * minScale) / 2f);
        setImageMatrix(imageMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return false;
        }
        // The detector sees every event first, and the drag below still runs during a pinch, so
        // moving fingers both pan and zoom.
        scaleDetector.onTouchEvent(event);

        // 多指时以各手指的中点拖动
        int count = event.getPointerCount();
        float x = 0;
        float y = 0;
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= count;
        y /= count;
        // When a finger goes down or up the centre jumps; re-anchoring makes that event move the
        // image by 0. ACTION_POINTER_UP still counts the lifting finger, so its re-anchor happens
        // on the next move.
        if (count != lastPointerCount) {
            lastX = x;
            lastY = y;
            lastPointerCount = count;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                imageMatrix.postTranslate(x - lastX, y - lastY);
                keepFrameCovered();
                setImageMatrix(imageMatrix);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastPointerCount = 0;
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = currentScale();
        float factor = detector.getScaleFactor();
        float target = scale * factor;
        // Clamps the resulting scale, not the raw factor. Example: minScale 1, scale 3.5 and
        // factor 1.5 give target 5.25, above 4, so factor becomes 4 / 3.5 ≈ 1.14 and the scale
        // lands on 4.
        if (target < minScale) {
            factor = minScale / scale;
        } else if (target > minScale * MAX_SCALE_TIMES) {
            factor = minScale * MAX_SCALE_TIMES / scale;
        }
        imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        keepFrameCovered();
        setImageMatrix(imageMatrix);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    private float currentScale() {
        float[] values = new float[9];
        imageMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * 移回图片，使裁剪框内不露出空白
     */
    private void keepFrameCovered() {
        Drawable drawable = getDrawable();
        imageRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        imageMatrix.mapRect(imageRect);
        float dx = 0;
        float dy = 0;
        // At minScale or above, the image is at least as wide and tall as the frame, so only one
        // side per axis can leave a gap. Example: hOffset 100 and an image left edge at 130 give
        // dx = -30.
        if (imageRect.left > hOffset) {
            dx = hOffset - imageRect.left;
        } else if (imageRect.right < hOffset + cropWidth) {
            dx = hOffset + cropWidth - imageRect.right;
        }
        if (imageRect.top > vOffset) {
            dy = vOffset - imageRect.top;
        } else if (imageRect.bottom < vOffset + cropHeight) {
            dy = vOffset + cropHeight - imageRect.bottom;
        }
        imageMatrix.postTranslate(dx, dy);
    }

    /**
     * 裁剪框内的图像，cropWidth x cropHeight像素；没有图片时返回null
     */
    public Bitmap getCroppedBitmap() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        // Shifting by the frame offset and then applying the view's matrix puts the frame's corner
        // at (0, 0), one bitmap pixel per view pixel; anything the image leaves uncovered stays
        // white.
        Bitmap bitmap = Bitmap.createBitmap(cropWidth, cropHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0xFFFFFFFF);
        canvas.translate(-hOffset, -vOffset);
        canvas.concat(imageMatrix);
        drawable.draw(canvas);
        return bitmap;
    }
}
