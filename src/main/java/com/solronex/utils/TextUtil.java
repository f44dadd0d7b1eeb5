/*
 * Price text normalization, passed unchanged to PhoneValidator.parseDouble.
 */
package com.solronex.utils;

/**
 * 文字整理
 */
public final class TextUtil {

    private TextUtil() {
    }

    /** 去掉货币符号与千分位后的价格数值，不是数字时为0 */
    public static double normalizePrice(String price) {
        return PhoneValidator.parseDouble(price);
    }
}
