/*
 * Null-or-empty test for common container types, decided by runtime type in a fixed order.
 */
package qunar.lego.utils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * 空值判断：null、空白字符串、空集合、空Map、空数组都算空
 */
public final class CheckUtils {

    private CheckUtils() {
    }

    public static boolean isEmpty(Object o) {
        if (o == null) {
            return true;
        }
        if (o instanceof CharSequence) {
            // trim removes only characters up to U+0020, so a full-width space still counts as
            // content.
            return o.toString().trim().length() == 0;
        }
        if (o instanceof Collection) {
            return ((Collection<?>) o).isEmpty();
        }
        if (o instanceof Map) {
            return ((Map<?, ?>) o).isEmpty();
        }
        // Array.getLength works for both primitive and object arrays.
        if (o.getClass().isArray()) {
            return Array.getLength(o) == 0;
        }
        // Any other object, such as a number, is never empty.
        return false;
    }

    public static boolean isNotEmpty(Object o) {
        return !isEmpty(o);
    }
}
