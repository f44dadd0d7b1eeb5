/*
 * Reads this app's version name from the package manager for the running package.
 */
package com.solronex.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * 本应用的版本信息
 */
public final class AppSignatureUtils {

    private AppSignatureUtils() {
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Returns "" when the manifest gives no version name or the lookup throws, so callers
            // never get null.
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
