/*
 * Emptiness check delegated to CheckUtils, plus a size that counts a null collection as zero.
 */
package com.solronex.utils;

import qunar.lego.utils.CheckUtils;

/**
 * 空值判断：null、空集合、空数组、空白字符串都算空
 */
public final class ListUtils {

    private ListUtils() {
    }

    public static boolean isEmpty(Object o) {
        return CheckUtils.isEmpty(o);
    }

    public static int size(java.util.Collection<?> c) {
        return c == null ? 0 : c.size();
    }
}
