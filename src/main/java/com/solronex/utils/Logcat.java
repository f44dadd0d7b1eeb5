/*
 * Caches the SHOW_UE_LOG preference in a flag when init runs; isEnabled reads it and is false
 * before init or if reading fails.
 */
package com.solronex.utils;

/**
 * 日志开关的初始化：只有显式打开（设置SHOW_UE_LOG）时才多记调试日志
 */
public final class Logcat {

    private static boolean enabled;

    private Logcat() {
    }

    public static void init() {
        try {
            enabled = PreferenceUtils.getBoolean("SHOW_UE_LOG", false);
        } catch (Exception e) {
            enabled = false;
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
