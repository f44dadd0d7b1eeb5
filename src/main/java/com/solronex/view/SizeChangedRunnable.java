/*
 * Runnable built with a layout's old and new heights; when run, it hides the layout's goneView on
 * a shrink and shows it on a growth.
 */
package com.solronex.view;

import android.view.View;

/**
 * 布局高度变小（如弹出软键盘）时隐藏goneView，恢复时再显示
 */
class SizeChangedRunnable implements Runnable {
    private final QRelativeLayout layout;
    private final int oldHeight;
    private final int newHeight;

    SizeChangedRunnable(QRelativeLayout layout, int oldHeight, int newHeight) {
        this.layout = layout;
        this.oldHeight = oldHeight;
        this.newHeight = newHeight;
    }

    @Override
    public void run() {
        // Skipped when oldHeight is 0, so growing from a zero height never reveals goneView.
        if (layout.goneView == null || oldHeight == 0) {
            return;
        }
        // Equal heights leave visibility alone, e.g. 800 to 800; 800 to 500 hides, 500 to 800
        // shows.
        if (newHeight < oldHeight) {
            layout.goneView.setVisibility(View.GONE);
        } else if (newHeight > oldHeight) {
            layout.goneView.setVisibility(View.VISIBLE);
        }
    }
}
