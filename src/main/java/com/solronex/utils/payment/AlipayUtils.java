/*
 * Detects the payment client by asking PackageManager for its package name; a null activity counts
 * as not installed.
 */
package com.solronex.utils.payment;

import android.app.Activity;
import android.content.pm.PackageManager;

/** 支付宝客户端是否已安装 */
public final class AlipayUtils {
    static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    private AlipayUtils() {
    }

    public static boolean isAlipayAppAvailable(Activity activity) {
        if (activity == null) {
            return false;
        }
        try {
            activity.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
