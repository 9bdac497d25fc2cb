/*
 * Static helpers for lists: comparison, size and emptiness checks, reversal, joining strings, and
 * in-place merging and deduplication. A null list counts as empty in size, isEmpty and join. The
 * constructor throws AssertionError, so the class is used only through static calls.
 */
package com.galmetra.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {
    public static final String SEPARATOR = ",";

    public ListUtils() {
        throw new AssertionError();
    }

    /**
     * Two null lists are equal; otherwise the lists must match in size and then element by
     * element, in order, through ObjectUtils.equals.
     */
    public static <V> boolean equalLists(ArrayList<V> currList, ArrayList<V> oldList) {
        if (currList == null) {
            return oldList == null;
        }

        if (oldList == null) {
            return false;
        }

        if (currList.size() != oldList.size()) {
            return false;
        }
        for (int i = 0; i < currList.size(); i++) {
            if (!ObjectUtils.equals(currList.get(i), oldList.get(i))) {
                return false;
            }
        }

        return true;
    }

    public static <V> int size(List<V> in) {
        return in == null ? 0 : in.size();
    }

    /**
     * A null or empty input is returned as the same object, while a non-empty one gets a new
     * reversed copy and the input is left untouched.
     */
    public static <V> List<V> reverse(List<V> in) {
        if (isEmpty(in)) {
            return in;
        }
        List<V> reverse = new ArrayList<V>(in.size());
        for (int i = in.size() - 1; i >= 0; i--) {
            V v = in.get(i);
            reverse.add(v);
        }
        return reverse;
    }

    public static <V> boolean isEmpty(List<V> in) {
        return (in == null || in.size() == 0) ? true : false;
    }

    public static String join(List<String> in) {
        return join(in, SEPARATOR);
    }

    /**
     * A null list gives null; otherwise the lookup is done by ArrayUtils.getNext over an array
     * copy of the list.
     */
    public static <V> V findElement(List<V> in, V currElement) {
        return in == null ? null : (V) ArrayUtils.getNext(in.toArray(), currElement, true);
    }

    public static String joinChars(List<String> in, char separator) {
        return join(in, "" + separator);
    }

    /**
     * A null list gives an empty string; TextUtils.join uses each element's toString.
     */
    public static String join(List<String> in, String separator) {
        return (in == null) ? "" : TextUtils.join(separator, in);
    }

    /**
     * Values are appended in order when not already present, and each added value counts for the
     * later checks, so repeats within values are skipped too; e.g. list [a] with values [a,b,b]
     * adds only b and returns 1.
     */
    public static <V> int addAllUnique(List<V> list, List<V> values) {
        if (list == null || isEmpty(values)) {
            return 0;
        }
        int initSize = list.size();
        for (V value : values) {
            if (!list.contains(value)) {
                list.add(value);
            }
        }
        return list.size() - initSize;
    }

    /**
     * Keeps the first occurrence of each value and removes later equal ones in place, returning
     * the count removed; e.g. [a,b,a,a] becomes [a,b] and returns 2. After each removal innerIndex
     * steps back and the bound is refreshed, so the element shifted into that slot is checked as
     * well. A null element in the outer position throws NullPointerException.
     */
    public static <V> int removeDuplicates(List<V> paramsList) {
        if (isEmpty(paramsList)) {
            return 0;
        }
        int initSize = paramsList.size();
        int outerMaxCount = paramsList.size();
        for (int outerIndex = 0; outerIndex < outerMaxCount; outerIndex++) {
            for (int innerIndex = outerIndex + 1; innerIndex < outerMaxCount; innerIndex++) {
                V outerValue = paramsList.get(outerIndex);
                V innerValue = paramsList.get(innerIndex);
                if (outerValue.equals(innerValue)) {
                    paramsList.remove(innerIndex);
                    outerMaxCount = paramsList.size();
                    innerIndex--;
                }
            }
        }
        return initSize - paramsList.size();
    }

    /**
     * A null list gives null; otherwise the lookup is done by ArrayUtils.getPrevious over an array
     * copy of the list.
     */
    public static <V> V findMatch(List<V> stateSetValues, V currValue) {
        return (V) (stateSetValues == null ? null : ArrayUtils.getPrevious(stateSetValues.toArray(), currValue, true));
    }
}
