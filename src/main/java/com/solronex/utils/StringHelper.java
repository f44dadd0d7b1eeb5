/*
 * Checks whether a string is made only of ASCII letters.
 */
package com.solronex.utils;

/**
 * 字符串判断
 */
public final class StringHelper {

    private StringHelper() {
    }

    public static boolean isAllLetters(String s) {
        // "Abc" gives true; "ab1", "é", null and "" give false.
        return s != null && s.length() > 0 && s.matches("^[a-zA-Z]+$");
    }
}
