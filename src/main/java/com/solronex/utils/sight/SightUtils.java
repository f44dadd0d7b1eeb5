/*
 * Static helpers for ticket forms: styling a TextView to look like a link, and putting a default
 * in place of a null string.
 */
package com.solronex.utils.sight;

import android.widget.TextView;

/** 门票表单用的小工具。 */
public final class SightUtils {
    private SightUtils() {
    }

    /** 让文字看起来可点：加下划线、蓝色、可点击。 */
    public static void styleAsButton(TextView view) {
        if (view == null) {
            return;
        }
        // Opaque ARGB colour, alpha ff.
        view.setTextColor(0xff1ba9ba);
        view.getPaint().setUnderlineText(true);
        view.setClickable(true);
    }

    /**
     * Only null is replaced; an empty string is returned as is.
     */
    public static String valueOrDefault(String value, String defaultValue) {
        return value == null ? defaultValue : value;
    }
}
