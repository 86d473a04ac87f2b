/*
 * Shape that paints a border whose thickness on each side comes from an insets rectangle. Without
 * dashing, each non-zero side is a filled rectangle along that edge, and adjacent sides overlap at
 * the corners. With dash and gap sizes, each side is stroked as a dashed line centred in its band,
 * reusing one Path. When every inset is zero, nothing is stored and draw() paints nothing.
 */
package com.garlania.user.xiongxiaoxian.weight;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.shapes.Shape;

/**
 * Draws a border of the given width on each side, dashed when dash and gap sizes are set.
 */
public class DashedRectShape extends Shape {
    /**
     * Stays null unless at least one side is non-zero; draw() uses that null to skip all work.
     */
    private RectF insets = null;
    private DashPathEffect dashEffect = null;
    private Path dashPath = null;

    public DashedRectShape(RectF insets) {
        this(insets, 0.0F, 0.0F);
    }

    public DashedRectShape(RectF insets, float dashSize, float gapSize) {
        if (insets.left != 0.0F || insets.top != 0.0F || insets.right != 0.0F || insets.bottom != 0.0F) {
            this.insets = insets;
            // Dashing needs both sizes positive; otherwise the solid-rectangle branch is used.
            if (dashSize > 0.0F && gapSize > 0.0F) {
                this.dashEffect = new DashPathEffect(new float[]{dashSize, gapSize}, 0.0F);
                this.dashPath = new Path();
            }

        }
    }


    public void draw(Canvas canvas, Paint paint) {
        if (insets != null) {
            float width = this.getWidth();
            float height = this.getHeight();
            if (dashEffect == null) {
                if (insets.left > 0.0F) {
                    canvas.drawRect(0.0F, 0.0F, insets.left, height, paint);
                }

                if (insets.top > 0.0F) {
                    canvas.drawRect(0.0F, 0.0F, width, insets.top, paint);
                }

                if (insets.right > 0.0F) {
                    canvas.drawRect(width - insets.right, 0.0F, width, height, paint);
                }

                if (insets.bottom > 0.0F) {
                    canvas.drawRect(0.0F, height - insets.bottom, width, height, paint);
                }
            } else {
                // The caller's paint is switched to stroke style with the dash effect, and those
                // changes stay on that paint after drawing. The identity check avoids resetting
                // them on every draw.
                if (paint.getPathEffect() != dashEffect) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setPathEffect(dashEffect);
                }

                if (insets.left > 0.0F) {
                    // The stroke width becomes the side's thickness, and the line sits at half of
                    // it. With left 4, the line runs at x = 2 and the stroke covers 0 to 4.
                    paint.setStrokeWidth(insets.left);
                    setLine(insets.left / 2.0F, 0.0F, insets.left / 2.0F, height);
                    canvas.drawPath(dashPath, paint);
                }

                if (insets.top > 0.0F) {
                    paint.setStrokeWidth(insets.top);
                    setLine(0.0F, insets.top / 2.0F, width, insets.top / 2.0F);
                    canvas.drawPath(dashPath, paint);
                }

                if (insets.right > 0.0F) {
                    paint.setStrokeWidth(insets.right);
                    setLine(width - insets.right / 2.0F, 0.0F, width - insets.right / 2.0F, height);
                    canvas.drawPath(dashPath, paint);
                }

                if (insets.bottom > 0.0F) {
                    paint.setStrokeWidth(insets.bottom);
                    setLine(0.0F, height - insets.bottom / 2.0F, width, height - insets.bottom / 2.0F);
                    canvas.drawPath(dashPath, paint);
                }
            }

        }
    }

    /**
     * Replaces the shared path's contents with one segment, so each side draws only its own line.
     */
    private void setLine(float sx, float sy, float ex, float ey) {
        dashPath.reset();
        dashPath.moveTo(sx, sy);
        dashPath.lineTo(ex, ey);
    }
}
