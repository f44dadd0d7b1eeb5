/*
 * Static helpers for the ticket pages: shortening text to a character limit, setting one
 * visibility on several views, trimming input down to null, and turning an hour count into a
 * booking-lead phrase.
 */
package com.solronex.utils.sight;

import android.text.TextUtils;
import android.view.View;

/** 门票页面用的文字小工具。 */
public final class SightTextHelper {
    private SightTextHelper() {
    }

    /** 超过 max 个字时截为 max-1 个字加 "…"。 */
    public static String ellipsize(String text, int max) {
        // Text of exactly max characters comes back unchanged; longer text ends up exactly max
        // characters including the ellipsis, e.g. 12 characters with max 10 become 9 plus "…".
        if (text == null || text.length() <= max) {
            return text;
        }
        return text.substring(0, max - 1) + "…";
    }

    /**
     * A null entry among the views is skipped rather than failing.
     */
    public static void setVisibility(int visibility, View... views) {
        for (View v : views) {
            if (v != null) {
                v.setVisibility(visibility);
            }
        }
    }

    /** 去掉首尾空白；空串为 null（不提交该项）。 */
    public static String normalize(String text) {
        if (text == null) {
            return null;
        }
        String t = text.trim();
        return t.length() == 0 ? null : t;
    }

    public static String emptyIfNull(String text) {
        return text == null ? "" : text;
    }

    /**
     * 提前预订的时限，playLimit 为小时数：整天数时按天显示，否则按小时；没有限制时为空串。
     * 例如 48、24 为"需提前2天预订"，6、24 为"需提前6小时预订"。非数字原样返回。
     */
    public static String formatPlayLimit(String playLimit, int hoursPerDay) {
        if (TextUtils.isEmpty(playLimit)) {
            return "";
        }
        int hours;
        try {
            // Surrounding spaces are trimmed before parsing, so " 30 " reads as 30; with 24 hours
            // per day, 30 % 24 = 6, so it takes the hour form.
            hours = Integer.parseInt(playLimit.trim());
        } catch (NumberFormatException e) {
            // Text that is not a number is returned as given, untrimmed.
            return playLimit;
        }
        // Zero or negative hours mean no limit, giving the empty string.
        if (hours <= 0) {
            return "";
        }
        if (hours % hoursPerDay == 0) {
            return "需提前" + hours / hoursPerDay + "天预订";
        }
        return "需提前" + hours + "小时预订";
    }
}
