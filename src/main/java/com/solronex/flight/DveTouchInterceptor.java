/*
 * Touch listener that closes the guide overlay on the multi-way quote list.
 */
package com.solronex.flight;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

/** 点击引导浮层任意位置关闭它 */
class DveTouchInterceptor implements View.OnTouchListener {
    private final FlightMultiwayOtaListActivity activity;
    private final PopupWindow popup;

    DveTouchInterceptor(FlightMultiwayOtaListActivity activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Dismisses only on finger lift, so one tap closes the overlay once.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            popup.dismiss();
        }
        // Consumes every event, including down and move, so no other handler on this view receives
        // them.
        return true;
    }
}
