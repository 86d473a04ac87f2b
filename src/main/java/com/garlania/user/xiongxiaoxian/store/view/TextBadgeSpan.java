/*
 * Renders the spanned text as a badge: the text is painted over the span's drawable, which each
 * draw resizes to the largest text measured so far plus padding. draw writes the drawable bounds
 * that getSize reports as the span width and uses to stretch the line's font metrics, so the size
 * seen by layout follows the last draw. The setters return the span for chaining and take effect
 * on the next draw.
 */
package com.garlania.user.xiongxiaoxian.store.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.style.ImageSpan;

public class TextBadgeSpan extends ImageSpan {

    //文字区域的最大宽和高
    private int maxHeight = 0, maxWidth = 0;
    //绘制文字的区域
    private Rect textBounds;
    //文字四周的边距
    private int paddingLeft = 20, paddingRight = 20, paddingTop = 20, paddingBottom = 20;
    //文字的颜色
    private int textColor = Color.GREEN;
    //文字的尺寸
    private int textSize = 50;

    /**
     * 设置角标文字的颜色
     *
     * @param textColor 颜色Int值
     * @return 返回对象本身
     */
    public TextBadgeSpan setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    /**
     * 设置角标文字的尺寸
     *
     * @param textSize 尺寸
     * @return 返回对象本身
     */
    public TextBadgeSpan setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    /**
     * 设置角标内容的边距
     *
     * @param left   左边边距
     * @param top    上边边距
     * @param right  右边边距
     * @param bottom 下边边距
     * @return 返回对象本身
     */
    public TextBadgeSpan setPadding(int left, int top, int right, int bottom) {
        this.paddingLeft = left;
        this.paddingRight = right;
        this.paddingBottom = bottom;
        this.paddingTop = top;
        return this;
    }

    /**
     * Intrinsic width and minimum height give getSize a size to report before the first draw
     * replaces these bounds.
     */
    public TextBadgeSpan(@NonNull Drawable d, int verticalAlignment) {
        super(d, verticalAlignment);
        //设置初始宽和高
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getMinimumHeight());
        //初始化文字绘制区域
        textBounds = new Rect();
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        //设置文字尺寸并测量文字区域
        paint.setTextSize(textSize);
        paint.getTextBounds(text.toString(), start, end, textBounds);

        //记住最大值，判断是否需要改变图标的大小
        maxWidth = maxWidth < textBounds.width() ? textBounds.width() : maxWidth;
        maxHeight = maxHeight < textBounds.height() ? textBounds.height() : maxHeight;

        //设置图标底色的大小
        getDrawable().setBounds(0, 0, maxWidth + paddingLeft + paddingRight, paddingTop + paddingBottom + maxHeight);

        //绘制底色
        Drawable b = getDrawable();
        canvas.save();
        //移动画布
        int transY = ((bottom - top) - b.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);
        //按新的大小重新绘制底色
        b.draw(canvas);
        canvas.restore();

        //文字画笔的属性设定
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        //计算文字位置使文字居中显示
        int transX = (getDrawable().getBounds().width() - maxWidth) / 2;
        //绘制文字
        canvas.drawText(text.subSequence(start, end).toString(), transX + x, y, paint);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fontMetricsInt) {
        //动态获取图标大小
        Rect bounds = getDrawable().getBounds();
        if (fontMetricsInt != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            //字体文字的高度
            int fontHeight = fmPaint.bottom - fmPaint.top;
            //图标的高度
            int drHeight = bounds.bottom - bounds.top;
            //计算Span的上下边界
            int top = drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 + fontHeight / 4;

            //修改fontMetrics，使图标相对文字居中
            fontMetricsInt.ascent = -bottom;
            fontMetricsInt.top = -bottom;
            fontMetricsInt.bottom = top;
            fontMetricsInt.descent = top;
        }
        //返回图标的宽度
        return bounds.right;
    }

}
