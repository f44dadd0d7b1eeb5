/*
 * Touch listener for a tip popup: it consumes every event, so the touched view's own handling
 * never runs, and it dismisses the popup only on the finger-up event, not on down or move.
 */
package com.solronex.utils;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 点击提示浮层任意处即关闭它
 */
class TipTouchInterceptor implements View.OnTouchListener {
    private final BaseActivity activity;
    private final PopupWindow pop;

    TipTouchInterceptor(BaseActivity activity, PopupWindow pop) {
        this.activity = activity;
        this.pop = pop;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            pop.dismiss();
        }
        return true;
    }
}
