/*
 * Stateless helpers that validate card numbers and verify codes and group card digits for display.
 */
package com.solronex.utils.payment;

/** 银行卡号、短信验证码的格式校验与卡号分组显示 */
public final class CardNumberUtils {
    private CardNumberUtils() {
    }

    /** 13到19位数字，且通过Luhn校验 */
    public static boolean isValidCardNumber(String cardNo) {
        // The regex must match the whole string, so spaces or dashes fail.
        if (cardNo == null || !cardNo.matches("\\d{13,19}")) {
            return false;
        }
        int sum = 0;
        // From the rightmost digit, every second digit is doubled, with 9 subtracted when the
        // result exceeds 9. For 4111111111111111 the sum is 8+14+8=30, so it passes.
        boolean twice = false;
        for (int i = cardNo.length() - 1; i >= 0; i--) {
            int d = cardNo.charAt(i) - '0';
            if (twice) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            twice = !twice;
        }
        return sum % 10 == 0;
    }

    /** 4到8位数字 */
    public static boolean isValidVerifyCode(String code) {
        return code != null && code.matches("\\d{4,8}");
    }

    /** 每4位加一个空格 */
    public static String formatCardNo(String cardNo) {
        if (cardNo == null) {
            return "";
        }
        // Whitespace is stripped first, so grouped input is regrouped: "6222 0212345" becomes
        // "6222 0212 345". Other characters are kept.
        String digits = cardNo.replaceAll("\\s", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }
}
