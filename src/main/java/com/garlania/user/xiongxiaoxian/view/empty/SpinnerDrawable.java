/*
 * Abstract drawable that paints a background track and a coloured arc, and animates the arc
 * through a callback that reschedules itself about every 16 ms while running. start() books the
 * first callback. Each callback calls advanceFrame() and invalidates, and draw() then books the
 * next one, so frames advance only while the drawable is being drawn. stop() cancels the pending
 * callback. When stopped, draw() shows a static arc for the clamped progress. Subclasses supply
 * the frame step, the reaction to progress changes and the actual track and arc geometry.
 */
package com.garlania.user.xiongxiaoxian.view.empty;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * A Drawable that animates a spinner to indicate activity and progress.
 */
public abstract class SpinnerDrawable extends Drawable implements Animatable, LoadingAnimatable {
    protected Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected float progress;
    private boolean running;
    /**
     * The arc colour cycles through these entries; colorIndex marks the one currently applied to
     * arcPaint, and the constructor starts with entry 0.
     */
    private int[] colors = {0xCC000000, 0xFFFE7865, 0xFF842398}; // Colors for spinner
    private int colorIndex = 0;
    /**
     * When running, this advances one frame and invalidates, and the resulting draw() schedules
     * the next run; if it fires after stop(), it only removes itself.
     */
    private final Runnable frameCallback = new Runnable() {
        @Override
        public void run() {
            if (running) {
                advanceFrame();
                invalidateSelf();
            } else {
                unscheduleSelf(this);
            }
        }
    };

    public SpinnerDrawable() {
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setAntiAlias(true);
        trackPaint.setDither(true);
        trackPaint.setStrokeWidth(4);
        trackPaint.setColor(0x32000000);

        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setAntiAlias(true);
        arcPaint.setDither(true);
        arcPaint.setStrokeWidth(4);
        arcPaint.setColor(colors[0]);
    }

    @Override
    public int getIntrinsicWidth() {
        // Twice the wider stroke, so track 4 and arc 6 give 12; subclasses usually draw into
        // explicit bounds rather than relying on this.
        return (int) (Math.max(trackPaint.getStrokeWidth(), arcPaint.getStrokeWidth()) * 2);
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) (Math.max(trackPaint.getStrokeWidth(), arcPaint.getStrokeWidth()) * 2);
    }

    public void setTrackWidth(float width) {
        trackPaint.setStrokeWidth(width);
        // Re-running onBoundsChange with the current bounds lets subclasses recompute geometry
        // that depends on stroke width.
        onBoundsChange(getBounds());
    }

    public void setArcWidth(float width) {
        arcPaint.setStrokeWidth(width);
        onBoundsChange(getBounds());
    }

    public float getTrackWidth() {
        return trackPaint.getStrokeWidth();
    }

    public float getArcWidth() {
        return arcPaint.getStrokeWidth();
    }

    public void setTrackColor(int color) {
        trackPaint.setColor(color);
    }

    public int getTrackColor() {
        return trackPaint.getColor();
    }

    /**
     * A null array is ignored. Setting the index to -1 makes advanceColor land on entry 0 and
     * apply it at once. The array is kept by reference, and advanceColor reads colors[0], so it
     * needs at least one entry.
     */
    public void setColors(int[] colors) {
        if (colors != null) {
            this.colors = colors;
            this.colorIndex = -1;
            advanceColor();
        }
    }

    public int[] getColors() {
        return colors;
    }

    /**
     * Steps to the next colour with wraparound, applies it to arcPaint and returns the applied
     * value. With 3 colours and index 2, 3 >= 3 wraps to 0. With a single colour, entry 0 is
     * reapplied and colorIndex is left unchanged.
     */
    int advanceColor() {
        int[] colors = this.colors;
        Paint arcPaint = this.arcPaint;
        int currentIndex = 0;
        if (colors.length > 1) {
            currentIndex = colorIndex + 1;
            if (currentIndex >= colors.length) currentIndex = 0;
            arcPaint.setColor(colors[currentIndex]);
            colorIndex = currentIndex;
        } else {
            arcPaint.setColor(colors[currentIndex]);
        }
        return arcPaint.getColor();
    }

    /**
     * Gets the progress
     *
     * @return the current progress (floating point scale 0 ~ 1)
     */
    public float getProgress() {
        return progress;
    }

    /**
     * Sets the progress
     *
     * @param progress the progress (floating point scale 0 ~ 1)
     */
    public void setProgress(float progress) {
        // Clamped to 0..1, so 1.5 becomes 1 and -0.2 becomes 0.
        if (progress < 0) this.progress = 0;
        else if (progress > 1) this.progress = 1;
        else this.progress = progress;
        // Stopping first makes draw() take the static-progress branch. stop() invalidates only if
        // it was running, hence the unconditional invalidate below.
        stop();
        onProgressChanged(this.progress);
        invalidateSelf();
    }

    protected abstract void advanceFrame();

    protected abstract void onProgressChanged(float progress);

    protected abstract void drawTrack(Canvas canvas, Paint paint);

    protected abstract void drawArc(Canvas canvas, Paint paint);

    public boolean isRunning() {
        return running;
    }

    public void start() {
        // The guard keeps repeated start() calls from booking several callbacks at once.
        if (!running) {
            running = true;
            scheduleSelf(frameCallback, SystemClock.uptimeMillis() + 16);
        }
    }

    public void stop() {
        if (running) {
            running = false;
            unscheduleSelf(frameCallback);
            invalidateSelf();
        }
    }

    public void draw(Canvas canvas) {
        int saved = canvas.save();
        Paint trackPaint = this.trackPaint;
        Paint arcPaint = this.arcPaint;
        // The track is skipped when its colour value is 0 (fully transparent) or its width is not
        // positive; the same test gates the arc.
        if (trackPaint.getColor() != 0 && trackPaint.getStrokeWidth() > 0) drawTrack(canvas, trackPaint);
        if (running) {
            if (arcPaint.getColor() != 0 && arcPaint.getStrokeWidth() > 0) drawArc(canvas, arcPaint);
            // Scheduling from draw() keeps the loop alive: every drawn frame books the next
            // callback.
            scheduleSelf(frameCallback, SystemClock.uptimeMillis() + 16);
        } else if (progress > 0 && arcPaint.getColor() != 0 && arcPaint.getStrokeWidth() > 0)
            drawArc(canvas, arcPaint);
        canvas.restoreToCount(saved);
    }

    public void setAlpha(int alpha) {
        // Only the arc's alpha changes; the track keeps its own colour alpha.
        arcPaint.setAlpha(alpha);
    }

    public void setColorFilter(ColorFilter cf) {
        Paint trackPaint = this.trackPaint;
        Paint arcPaint = this.arcPaint;
        boolean changed = false;
        // Compared by reference; invalidation happens only if either paint actually received a
        // different filter.
        if (trackPaint.getColorFilter() != cf) {
            trackPaint.setColorFilter(cf);
            changed = true;
        }
        if (arcPaint.getColorFilter() != cf) {
            arcPaint.setColorFilter(cf);
            changed = true;
        }
        if (changed) invalidateSelf();
    }

    public int getOpacity() {
        Paint trackPaint = this.trackPaint;
        Paint arcPaint = this.arcPaint;
        // Any transfer mode forces TRANSLUCENT. Otherwise only the arc's alpha is checked: 0 gives
        // TRANSPARENT, and every other alpha gives TRANSLUCENT.
        if (trackPaint.getXfermode() != null || arcPaint.getXfermode() != null) return PixelFormat.TRANSLUCENT;
        int arcAlpha = Color.alpha(arcPaint.getColor());
        if (arcAlpha == 0) return PixelFormat.TRANSPARENT;
        if (arcAlpha == 255) return PixelFormat.TRANSLUCENT;
        return PixelFormat.TRANSLUCENT;
    }
}
