/*
 * Touch listener that stops the parent from intercepting while a gesture is in progress, and
 * releases that hold on ACTION_UP or ACTION_CANCEL.
 */
package com.solronex.pay;

import android.view.MotionEvent;
import android.view.View;

/** 订单详情里的滚动区域自己滚动，不让外层抢走手势 */
class DetailScrollTouchListener implements View.OnTouchListener {
    private final TTSPaymentSelectFragment fragment;

    DetailScrollTouchListener(TTSPaymentSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getParent() != null) {
            v.getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP
                    && event.getAction() != MotionEvent.ACTION_CANCEL);
        }
        // Returning false leaves the event to the view's own handling, so the view still scrolls.
        return false;
    }
}
