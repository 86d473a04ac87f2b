/*
 * Converts a list to an array of the given element class.
 */
package com.library.gallery.util;

import java.lang.reflect.Array;
import java.util.List;

public final class ArrayUtils {

    /**
     * 集合转数组
     */
    public static <T> T[] toTypedArray(List<T> list, Class<T> clazz) {
        // Null or empty input yields null, not an empty array; a failed conversion also returns
        // null.
        if (list == null || list.size() == 0) {
            return null;
        }

        Class<?> cls = clazz;
        int size = list.size();

        T[] arrays = null;
        try {
            arrays = list.toArray((T[]) Array.newInstance(cls, size));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrays;
    }
}
