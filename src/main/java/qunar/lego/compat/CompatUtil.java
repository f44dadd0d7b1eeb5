/*
 * Static checks of the running Android API level.
 */
package qunar.lego.compat;

import android.os.Build;

/**
 * 系统版本判断
 */
public final class CompatUtil {

    private CompatUtil() {
    }

    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * True on API 11 and above.
     */
    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
