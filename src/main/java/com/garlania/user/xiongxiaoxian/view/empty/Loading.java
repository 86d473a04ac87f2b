/*
 * Sizes, positions and paints one ArcLoadingDrawable and forwards start and stop to it. All
 * constructors chain to the three-argument one, which creates the drawable and registers the view
 * as its callback; onMeasure, onSizeChanged and onDraw then size, place and draw it.
 */
package com.garlania.user.xiongxiaoxian.view.empty;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 加载中动画视图：画一个转动的ArcLoadingDrawable，start/stop控制动画。
 * The drawable is centred in the view with the padding removed; wrap_content takes the
 * drawable's intrinsic size.
 */
public class Loading extends View {
    private final ArcLoadingDrawable drawable;

    public Loading(Context context) {
        this(context, null);
    }

    public Loading(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Loading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        drawable = new ArcLoadingDrawable();
        // The drawable schedules its frames through this view, see verifyDrawable.
        drawable.setCallback(this);
    }

    public void start() {
        drawable.start();
    }

    public void stop() {
        drawable.stop();
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Returning true for this view's own drawable lets its invalidations and scheduled frames
        // reach the view; the base View accepts only its background and foreground drawables.
        return who == drawable || super.verifyDrawable(who);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = drawable.getIntrinsicWidth() + getPaddingLeft() + getPaddingRight();
        int height = drawable.getIntrinsicHeight() + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the wanted size unless the parent limits it: intrinsic 48 plus padding
        // 8 and 8 asks for 64, an at-most limit of 50 gives 50, an exact 100 gives 100.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        drawable.setBounds(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawable.draw(canvas);
    }
}
