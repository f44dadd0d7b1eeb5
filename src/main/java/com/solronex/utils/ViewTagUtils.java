/*
 * Null-tolerant keyed view tags: setting a tag on a null view is skipped, and reading from one
 * gives null.
 */
package com.solronex.utils;

import android.view.View;

/**
 * 视图上按键存取的标签
 */
public final class ViewTagUtils {

    private ViewTagUtils() {
    }

    public static void setTag(int key, View view, Object value) {
        if (view != null) {
            view.setTag(key, value);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T getTag(int key, View view) {
        // The cast is unchecked, so a wrong type surfaces as a ClassCastException where the caller
        // uses the result.
        return view == null ? null : (T) view.getTag(key);
    }
}
