/*
 * Static null-or-empty checks, each passed to CheckUtils.isEmpty, with isNotEmpty as the negation.
 */
package qunar.lego.utils;

/**
 * 空值判断，同{@link CheckUtils}
 */
public final class ListUtils {

    private ListUtils() {
    }

    public static boolean isEmpty(Object o) {
        return CheckUtils.isEmpty(o);
    }

    public static boolean isNotEmpty(Object o) {
        return !CheckUtils.isEmpty(o);
    }
}
