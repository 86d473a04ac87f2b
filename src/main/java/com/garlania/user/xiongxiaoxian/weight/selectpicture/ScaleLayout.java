/*
 * FrameLayout that rewrites its measure specs from two styled attributes before normal measuring.
 * Mode 1 derives the height from the width divided by ratio. Mode 2 derives the width from the
 * height divided by ratio. Any other mode makes the layout square on its smaller non-zero side.
 * The derived dimension reuses the measure mode of the side it comes from.
 */
package com.garlania.user.xiongxiaoxian.weight.selectpicture;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.garlania.user.xiongxiaoxian.R;

public class ScaleLayout extends FrameLayout {

    public ScaleLayout(Context context) {
        super(context);
        initAttributes(context, null, 0, 0);
    }

    public ScaleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0, 0);
    }

    public ScaleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr, 0);
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ScaleLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    private float ratio;
    private int mode;

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScaleLayout, defStyleAttr, defStyleRes);
        // Read by index within the styleable array: entry 0 is the mode, defaulting to 1, and
        // entry 1 is the ratio, defaulting to 1, which together give a square sized by width.
        mode = typedArray.getInt(0, 1);
        ratio = typedArray.getFloat(1, 1f);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mode == 1) {
            // Width 300 with ratio 1.5 gives a height of round(200) = 200, measured with the
            // width's mode.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Math.round(MeasureSpec.getSize(widthMeasureSpec) / ratio), MeasureSpec.getMode(widthMeasureSpec)));
        } else if (mode == 2) {
            // Height 300 with ratio 2 gives a width of 150; the height spec passes through
            // unchanged.
            super.onMeasure(MeasureSpec.makeMeasureSpec(Math.round(MeasureSpec.getSize(heightMeasureSpec) / ratio), MeasureSpec.getMode(heightMeasureSpec)), heightMeasureSpec);
        } else {
            int mWidth = MeasureSpec.getSize(widthMeasureSpec);
            int mHeight = MeasureSpec.getSize(heightMeasureSpec);
            // A zero size, such as an unconstrained side, falls back to the other spec. Otherwise
            // the smaller side wins: width 400 and height 300 measure both as the height spec.
            if (mHeight == 0) super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            else if (mWidth == 0) super.onMeasure(heightMeasureSpec, heightMeasureSpec);
            else if (mWidth > mHeight) super.onMeasure(heightMeasureSpec, heightMeasureSpec);
            else super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }

    }
}
