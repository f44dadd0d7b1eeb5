/*
 * Formats picker numbers as plain decimal text via String.valueOf, with no padding or grouping.
 */
package com.solronex.view;

/** 数字选择相关：数字的显示格式 */
public class NumberPicker {

    public static class NumberFormatter {

        public static String format(int value) {
            return String.valueOf(value);
        }
    }
}
