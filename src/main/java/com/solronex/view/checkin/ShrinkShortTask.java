/*
 * Hides moreView with GONE, which frees its space. Does nothing when moreView is still null.
 */
package com.solronex.view.checkin;

import android.view.View;

/** 文字不长, 不需要“查看更多” */
class ShrinkShortTask implements Runnable {
    private final ShrinkTextView view;

    ShrinkShortTask(ShrinkTextView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.moreView != null) {
            view.moreView.setVisibility(View.GONE);
        }
    }
}
