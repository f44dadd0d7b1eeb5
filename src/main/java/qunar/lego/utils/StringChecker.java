/*
 * Null-or-empty checks on character sequences that call CheckUtils.isEmpty; isValid is the
 * negation of isEmpty.
 */
package qunar.lego.utils;

/**
 * 字符串判断：isValid即非空白
 */
public final class StringChecker {

    private StringChecker() {
    }

    public static boolean isEmpty(CharSequence s) {
        return CheckUtils.isEmpty(s);
    }

    public static boolean isValid(CharSequence s) {
        return !CheckUtils.isEmpty(s);
    }
}
