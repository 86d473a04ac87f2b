/*
 * String helpers for splitting numbers out of text and attaching one span to a SpannableString
 * range.
 */
package com.garlania.user.xiongxiaoxian.store;

import android.text.SpannableString;
import android.text.Spanned;

public class SpanUtils {


    public static String[] splitNonDigits(String str) {
        // Splits at each non-digit, e.g. "12.5元" gives ["12","5"]; adjacent non-digits leave empty
        // strings between them.
        return str.split("[^\\d]");
    }

    public static char[] removeDigits(String str) {
        str = str.replaceAll("\\d", "");
        return str.toCharArray();
    }

    public static void applySpan(SpannableString spannableString, Object span, int from, int to) {
        spannableString.setSpan(span, from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

}
