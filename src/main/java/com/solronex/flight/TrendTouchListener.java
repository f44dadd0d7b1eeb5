/*
 * Touch listener that tells the parent not to intercept touches on every action except up and
 * cancel, which hand interception back to the parent.
 */
package com.solronex.flight;

import android.view.MotionEvent;
import android.view.View;

/** 拖动价格曲线时不让外层滚动容器抢走手势 */
class TrendTouchListener implements View.OnTouchListener {
    private final TrendActivity activity;

    TrendTouchListener(TrendActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getParent() != null) {
            v.getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP
                    && event.getAction() != MotionEvent.ACTION_CANCEL);
        }
        // Returning false lets the view go on handling the event itself.
        return false;
    }
}
