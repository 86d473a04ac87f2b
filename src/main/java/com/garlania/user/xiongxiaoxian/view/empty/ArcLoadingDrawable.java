/*
 * Draws a spinner as a full circular track with an arc on top, fitted inside the drawable's
 * bounds. onProgressChanged sets the sweep in proportion to a progress value, starting from angle
 * 0. advanceFrame instead turns the start angle on each frame and grows or shrinks the sweep,
 * calling advanceColor each time the sweep turns back at its low end.
 */
package com.garlania.user.xiongxiaoxian.view.empty;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class ArcLoadingDrawable extends SpinnerDrawable {
  private static int DEFAULT_SIZE = 56;
  private int minSize = DEFAULT_SIZE;
  private int maxSize = DEFAULT_SIZE;
  private RectF arcBounds = new RectF();
  private float startAngle = 0f;
  private float sweepAngle = 0f;
  /**
   * Step added to the sweep on each frame; its sign flips at both ends of the sweep range.
   */
  private int direction = -3;

  public ArcLoadingDrawable() {
    arcPaint.setStrokeCap(Paint.Cap.ROUND);
  }

  public ArcLoadingDrawable(int minSize, int maxSize) {
    this.minSize = minSize;
    this.maxSize = maxSize;
  }

  @Override
  public int getIntrinsicHeight() {
    // The size is twice the wider stroke plus 10, clamped to minSize..maxSize; with the default of
    // 56 and a 4px stroke, 18 is raised to 56.
    int size = (int) (Math.max(trackPaint.getStrokeWidth(), arcPaint.getStrokeWidth()) * 2 + 10);
    return Math.min(maxSize, Math.max(size, minSize));
  }

  @Override
  public int getIntrinsicWidth() {
    int size = (int) (Math.max(trackPaint.getStrokeWidth(), arcPaint.getStrokeWidth()) * 2 + 10);
    return Math.min(maxSize, Math.max(size, minSize));
  }

  @Override
  protected void onBoundsChange(Rect bounds) {
    super.onBoundsChange(bounds);
    // All-zero bounds leave arcBounds as it was.
    if (bounds.left != 0 || bounds.top != 0 || bounds.right != 0 || bounds.bottom != 0) {
      int centerX = bounds.centerX();
      int centerY = bounds.centerY();
      // The radius is half the shorter side minus half the wider stroke and one more pixel, which
      // keeps the stroke inside the bounds; a 56x56 box with 4px strokes gives 28 - (2 + 1) = 25.
      int radius = (Math.min(bounds.height(), bounds.width()) >> 1) - (((int)Math.max(getArcWidth(), getTrackWidth()) >> 1) + 1);
      arcBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
    }
  }

  @Override
  protected void onProgressChanged(float progress) {
    startAngle = 0f;
    sweepAngle = 360f * progress;
  }

  @Override
  protected void advanceFrame() {
    startAngle += 5;
    if (startAngle > 360f) {
      startAngle -= 360f;
    }

    // Starting from 0, the sweep is first clamped to 3. At exactly 3 the direction becomes +3 and
    // the color advances, so the sweep climbs 6, 9 and so on up to 258. There it flips and falls
    // back to 3, where it flips again. The equality test depends on steps of 3 landing exactly on
    // 3.
    if (sweepAngle > 255f) {
      direction = -direction;
    } else if (sweepAngle < 3f) {
      sweepAngle = 3f;
      return;
    } else if (sweepAngle == 3) {
      direction = -direction;
      advanceColor();
    }

    sweepAngle += direction;
  }

  @Override
  protected void drawTrack(Canvas canvas, Paint trackPaint) {
    canvas.drawArc(arcBounds, 0, 360f, false, trackPaint);
  }

  @Override
  protected void drawArc(Canvas canvas, Paint arcPaint) {
    // The negative sweep draws the arc from startAngle in the counter-clockwise direction.
    canvas.drawArc(arcBounds, startAngle, -sweepAngle, false, arcPaint);
  }
}
