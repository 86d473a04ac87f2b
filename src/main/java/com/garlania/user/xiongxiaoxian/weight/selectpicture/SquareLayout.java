/*
 * FrameLayout that forces a square by passing one of its two measure specs, size and mode
 * included, as both dimensions. The styled mode selects width (1), height (2) or, by default, the
 * smaller non-zero side.
 */
package com.garlania.user.xiongxiaoxian.weight.selectpicture;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.garlania.user.xiongxiaoxian.R;

public class SquareLayout extends FrameLayout {

    public SquareLayout(Context context) {
        super(context);
        initAttributes(context, null, 0, 0);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0, 0);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr, 0);
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    private int mode;

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SquareLayout, defStyleAttr, defStyleRes);
        // Mode is read from index 1 of the styleable array; the default 3 falls into the automatic
        // branch.
        mode = typedArray.getInt(1, 3);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mode == 1) {
            // The width spec is reused for height, so a 250-wide layout measures 250 by 250
            // regardless of the height offered.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        } else if (mode == 2) {
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
        } else {
            int mWidth = MeasureSpec.getSize(widthMeasureSpec);
            int mHeight = MeasureSpec.getSize(heightMeasureSpec);
            // A zero size falls back to the other spec. Otherwise the smaller side is used for
            // both, so 400 by 300 becomes 300 by 300.
            if (mHeight == 0) super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            else if (mWidth == 0) super.onMeasure(heightMeasureSpec, heightMeasureSpec);
            else if (mWidth > mHeight) super.onMeasure(heightMeasureSpec, heightMeasureSpec);
            else super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
