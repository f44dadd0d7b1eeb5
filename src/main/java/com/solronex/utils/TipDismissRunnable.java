/*
 * Shows the given popup centered over the activity's decor view unless the activity is finishing;
 * any exception from showAtLocation, such as an invalid window token, is ignored, and the tip
 * stays hidden.
 */
package com.solronex.utils;

import android.view.Gravity;
import android.widget.PopupWindow;

/**
 * 延时把提示浮层显示在页面上（页面窗口此时已可用）
 */
class TipDismissRunnable implements Runnable {
    private final BaseActivity activity;
    private final PopupWindow pop;

    TipDismissRunnable(BaseActivity activity, PopupWindow pop) {
        this.activity = activity;
        this.pop = pop;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        try {
            pop.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        } catch (Exception e) {
        }
    }
}
