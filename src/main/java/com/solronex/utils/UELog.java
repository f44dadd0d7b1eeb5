/*
 * Debug-gated logging of user actions, plus view tagging through contentDescription, where the
 * first non-empty label set on a view wins.
 */
package com.solronex.utils;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

/**
 * 界面行为日志：给可点的视图打上标记（写进contentDescription，自动化与统计据此认出视图），
 * 并记录用户动作。
 */
public final class UELog {

    private static final String TAG = "UELog";

    private UELog() {
    }

    public static void log(String tag, String msg) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, tag + ": " + msg);
        }
    }

    /** 给视图打标记 */
    public static void log(View view, String label) {
        tagView(view, label);
    }

    public static void tag(View view, String label) {
        tagView(view, label);
    }

    public static void tagView(View view, String label) {
        // A view that already has a description keeps it, and an empty label changes nothing.
        if (view != null && TextUtils.isEmpty(view.getContentDescription()) && !TextUtils.isEmpty(label)) {
            view.setContentDescription(label);
        }
    }

    /** 标题栏按钮以图标资源名为标记 */
    public static void setTitleBarIcon(View view, int resId) {
        if (view == null || resId == 0) {
            return;
        }
        try {
            // Uses the icon's resource entry name; an id with no resource throws, and that is
            // silently ignored.
            tagView(view, view.getResources().getResourceEntryName(resId));
        } catch (Exception e) {
        }
    }

    public static void logAction(String tag, String page, String action, View view) {
        // The view argument is not used; ("Hotel", "list", "click") logs Hotel: list click.
        log(tag, page + " " + action);
    }
}
