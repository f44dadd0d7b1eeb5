package com.solronex.utils;

/**
 * 文字整理
 */
public final class TextUtil {

    private TextUtil() {
    }

    /** 去掉货币符号与千分位，只留数字和小数点 */
    public static String normalizePrice(String price) {
        if (price == null) {
            return null;
        }
        return price.replace("¥", "").replace("￥", "").replace(",", "").trim();
    }
}
