package com.galmetra.utils;

/** Neighbours of an element in an array. */
public class ArrayUtils {

    /** The element after {@code current} (the first when it is absent); wraps around when {@code cycle}. */
    public static Object getNext(Object[] array, Object current, boolean cycle) {
        if (array == null || array.length == 0) {
            return null;
        }
        int i = indexOf(array, current);
        if (i + 1 < array.length) {
            return array[i + 1];
        }
        return cycle ? array[0] : null;
    }

    /** The element before {@code current} (the last when it is absent); wraps around when {@code cycle}. */
    public static Object getPrevious(Object[] array, Object current, boolean cycle) {
        if (array == null || array.length == 0) {
            return null;
        }
        int i = indexOf(array, current);
        if (i > 0) {
            return array[i - 1];
        }
        return cycle || i < 0 ? array[array.length - 1] : null;
    }

    private static int indexOf(Object[] array, Object value) {
        for (int i = 0; i < array.length; i++) {
            if (value == null ? array[i] == null : value.equals(array[i])) {
                return i;
            }
        }
        return -1;
    }
}
