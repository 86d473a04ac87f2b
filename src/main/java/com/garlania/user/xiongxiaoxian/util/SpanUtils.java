package com.garlania.user.xiongxiaoxian.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Each method mutates the given SpannableString and returns the same instance, so calls can be
 * chained. start and end must satisfy 0 <= start <= end <= length, or setSpan throws.
 * Exclusive-exclusive means text inserted later at either boundary does not take the style.
 */
public class SpanUtils {
    /**
     * 设置字体颜色
     * @param str SpannableString
     * @param start 起始位置
     * @param end 结束位置
     * @param color 字体颜色
     */
    public static SpannableString setColorSpan(SpannableString str, int start, int end, int color){
        //设置字体颜色
        str.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return str;
    }

    /**
     * 设置字体大小
     * @param str SpannableString
     * @param start 起始位置
     * @param end 结束位置
     * @param size 字体大小
     */
    public static SpannableString setTextSizeSpan(SpannableString str, int start, int end, int size){
        //设置字体大小
        str.setSpan(new AbsoluteSizeSpan(size), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // AbsoluteSizeSpan with one argument takes the size in pixels.
        return str;
    }

    /**
     * 设置字体颜色和大小
     * @param str SpannableString
     * @param start 起始位置
     * @param end 结束位置
     * @param color 字体颜色
     * @param size 字体大小
     */
    public static SpannableString setColorAndSizeSpan(SpannableString str, int start, int end,int color,  int size){
        //设置字体颜色
        str.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置字体大小
        str.setSpan(new AbsoluteSizeSpan(size), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return str;
    }
}
