/*
 * Null-tolerant helpers for arrays and collections: every emptiness check treats null the same as
 * an empty container, and the differently named checks all delegate to the four isEmpty overloads.
 * Index lookups return -1 for a null container, and the list builders turn null input into an
 * empty list instead of failing.
 */
package com.solronex.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 数组与集合的空判断等小工具
 */
public final class QArrays {

    private QArrays() {
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    public static <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(int[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmptyCollection(Collection<?> c) {
        return isEmpty(c);
    }

    public static <T> boolean isEmptyArray(T[] array) {
        return isEmpty(array);
    }

    public static boolean isEmptyArray(Collection<?> c) {
        return isEmpty(c);
    }

    /**
     * True when indexOfElement finds the element, so null matching and equals() work the same as
     * there.
     */
    public static <T> boolean containsElement(T[] array, T element) {
        return indexOfElement(array, element) >= 0;
    }

    public static <T> boolean isArrayEmpty(T[] array) {
        return isEmpty(array);
    }

    public static boolean isNullOrEmpty(Collection<?> c) {
        return isEmpty(c);
    }

    public static <T> boolean isNullOrEmpty(T[] array) {
        return isEmpty(array);
    }

    /** 元素在数组中的位置，找不到为-1 */
    public static <T> int indexOfElement(T[] array, T element) {
        if (array == null) {
            return -1;
        }
        for (int i = 0; i < array.length; i++) {
            // A null element matches only null slots; otherwise equals() of the searched element
            // decides, e.g. searching "a" in [null, "a"] returns 1.
            if (element == null ? array[i] == null : element.equals(array[i])) {
                return i;
            }
        }
        return -1;
    }

    public static <T> int indexOfElement(List<T> list, T element) {
        // Delegates to List.indexOf, so equality is whatever the list uses; a null list gives -1.
        return list == null ? -1 : list.indexOf(element);
    }

    public static <T> ArrayList<T> newArrayList(T... elements) {
        ArrayList<T> list = new ArrayList<T>();
        // A literal null passed as the whole varargs array yields an empty list instead of a
        // NullPointerException.
        if (elements != null) {
            list.addAll(Arrays.asList(elements));
        }
        return list;
    }

    /** 只读视图；null得到空表 */
    public static <T> List<T> readOnlyList(Collection<? extends T> c) {
        if (c == null) {
            return Collections.emptyList();
        }
        // Copies the collection first, so later changes to the source do not show through the
        // returned list.
        return Collections.unmodifiableList(new ArrayList<T>(c));
    }

    public static <T> List<T> readOnlyList(T[] array) {
        if (array == null) {
            return Collections.emptyList();
        }
        // Unlike the collection overload, this wraps the array without copying, so later writes to
        // the array are visible through the returned list.
        return Collections.unmodifiableList(Arrays.asList(array));
    }
}
