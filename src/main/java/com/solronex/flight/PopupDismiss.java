/*
 * Deferred task that shows a popup centered over the multiway agent list activity's window once
 * that window is ready.
 */
package com.solronex.flight;

import android.view.Gravity;
import android.widget.PopupWindow;

/** 页面窗口就绪后显示引导浮层 */
class PopupDismiss implements Runnable {
    private final FlightMultiwayOtaListActivity activity;
    private final PopupWindow popup;

    PopupDismiss(FlightMultiwayOtaListActivity activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void run() {
        // A popup needs a window token. The show is skipped if the activity is finishing or its
        // decor view is not yet attached.
        if (!activity.isFinishing() && activity.getWindow().getDecorView().getWindowToken() != null) {
            popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }
}
