/*
 * Treats null, "", the text "null" and "0" as empty; any other string, including "0.0" or " ",
 * counts as non-empty.
 */
package com.garlania.user.xiongxiaoxian.util;

import android.text.TextUtils;

public class EmptyChecker {
    /**
     * 判断string是否是空
     *
     * @param content
     * @return 如果是null、空串、"null"或"0"，返回true
     */
    public static boolean isEmptyOrZero(String content) {
        return TextUtils.isEmpty(content) || TextUtils.equals(content, "null")
                || TextUtils.equals(content, "0");
    }
}
