/*
 * Immutable pair of a string value and a display label; the int constructor stores the number's
 * decimal text, and getPrice parses the value back to an int.
 */
package com.solronex.view;

/**
 * 滑杆（SingleSeekBar/DoubleSeekBar）上的一个刻度：取值与显示的文字
 */
public class SeekNode {
    private final String value;
    private final String label;

    public SeekNode(String value, String label) {
        this.value = value;
        this.label = label;
    }

    public SeekNode(int value, String label) {
        this(String.valueOf(value), label);
    }

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    /** 数值形式的取值，不是数字时为0 */
    public int getPrice() {
        // Falls back to 0 on a NumberFormatException, e.g. "abc", null, or "3000000000", which is
        // beyond int range, all give 0.
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
