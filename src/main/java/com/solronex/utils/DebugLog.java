/*
 * Logging hooks whose bodies are all empty and take no arguments, so every call does nothing.
 * isDebug always returns false, so code guarded by it never runs, and currentTag returns a fixed
 * tag string.
 */
package com.solronex.utils;

/**
 * 调试日志的埋点。发布版本不输出任何内容，调用处的参数在发布时已去掉。
 */
public final class DebugLog {

    private static final String TAG = "qunar";

    private DebugLog() {
    }

    public static boolean isDebug() {
        return false;
    }

    public static String currentTag() {
        return TAG;
    }

    public static void begin() {
    }

    public static void end() {
    }

    public static void enter() {
    }

    public static void d() {
    }

    public static void debug() {
    }

    public static void e() {
    }

    public static void error() {
    }

    public static void info() {
    }

    public static void log() {
    }

    public static void logCancel() {
    }

    public static void logError() {
    }

    public static void logException() {
    }

    public static void logInfo() {
    }

    public static void logNetError() {
    }

    public static void logStackTrace() {
    }

    public static void logWarn() {
    }

    public static void logWarning() {
    }

    public static void trace() {
    }

    public static void warn() {
    }

    public static void flush() {
    }

    public static void flushMapLoad() {
    }

    public static void onLowMemory() {
    }
}
