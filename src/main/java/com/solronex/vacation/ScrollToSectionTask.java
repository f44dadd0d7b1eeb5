/*
 * Runnable that smoothly scrolls a ScrollView so a web-view section sits offset pixels below the
 * visible top, with the target clamped at zero; a holder that is not a ScrollView is left alone.
 */
package com.solronex.vacation;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/** 展开一段说明后，把详情页滚到这一段（上面留出offset像素） */
class ScrollToSectionTask implements Runnable {
    private final View scrollViewHolder;
    private final LinearLayout topView;
    private final WebView section;
    private final int offset;

    ScrollToSectionTask(View scrollViewHolder, LinearLayout topView, WebView section, int offset) {
        this.scrollViewHolder = scrollViewHolder;
        this.topView = topView;
        this.section = section;
        this.offset = offset;
    }

    @Override
    public void run() {
        if (!(scrollViewHolder instanceof ScrollView)) {
            return;
        }
        int top = section.getTop();
        View parent = (View) section.getParent();
        // Summing ancestor tops gives the section's y in the scrolled content; the climb stops at
        // the scroll view, at the top view, or at a parent that is not a View. Example: a section
        // top of 20 inside a parent at 300, with offset 50, scrolls to 270.
        while (parent != null && parent != scrollViewHolder && parent != topView) {
            top += parent.getTop();
            parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
        }
        // The top view's own top counts only when the climb stopped at it.
        if (topView != null && parent == topView) {
            top += topView.getTop();
        }
        ((ScrollView) scrollViewHolder).smoothScrollTo(0, Math.max(0, top - offset));
    }
}
