/*
 * Null-tolerant static helpers: equality where two nulls count as equal, string conversion that
 * falls back to an empty string or a given default, and element-by-element boxing of long and int
 * arrays, which throws NullPointerException for a null array.
 */
package com.galmetra.utils;

import androidx.annotation.NonNull;

/**
 * 判断对象是否不为空保护的工具类
 */
public class ObjectUtils {

    /**
     * Any instantiation throws AssertionError, so only the static methods are usable.
     */
    public ObjectUtils() {
        throw new AssertionError();
    }

    public static boolean equals(Object a, Object b) {
        return a == b || (a == null ? b == null : a.equals(b));
    }

    public static String toStringOrEmpty(Object obj) {
        return obj == null ? "" : obj instanceof String ? (String)obj : obj.toString();
    }

    public static String toStringOrDefault(Object obj, @NonNull String defaultValue) {
        return obj == null ? defaultValue : obj instanceof String ? (String)obj : obj.toString();
    }

    public static Long[] boxLongs(long[] array) {
        Long[] longs = new Long[array.length];
        for (int i = 0; i < array.length; i++) {
            longs[i] = array[i];
        }
        return longs;
    }

    public static Integer[] boxInts(int[] array) {
        Integer[] ints = new Integer[array.length];
        for (int i = 0; i < array.length; i++) {
            ints[i] = array[i];
        }
        return ints;
    }

}
