/*
 * Labels a tab icon view with its icon's resource entry name.
 */
package com.solronex.utils;

import android.text.TextUtils;
import android.view.View;

/**
 * 标签图标的视图以图标资源名为描述，便于辨认各标签
 */
final class WechatInputFilter {

    private WechatInputFilter() {
    }

    static void applyTabIcon(View view, int iconRes) {
        // Nothing is set for a null view, a zero icon, or a view that already has a description.
        if (view == null || iconRes == 0 || !TextUtils.isEmpty(view.getContentDescription())) {
            return;
        }
        try {
            // An id with no resource entry throws, and that is ignored.
            view.setContentDescription(view.getResources().getResourceEntryName(iconRes));
        } catch (Exception e) {
        }
    }
}
