/*
 * Scroll observer that collapses the sliding detail panel when the list moves while the panel is
 * expanded.
 */
package com.solronex.pay;

import com.solronex.view.ObserverScrollListener;

/** 滚动支付方式列表时收起订单详情面板 */
class PositionCallback implements ObserverScrollListener {
    private final TTSPaymentSelectFragment fragment;

    PositionCallback(TTSPaymentSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(int top, int oldTop) {
        // A call with an unchanged top is not a real scroll, so the panel stays as it is.
        if (top != oldTop && fragment.slidingPanel.isExpanded()) {
            fragment.slidingPanel.setExpanded(false);
        }
    }
}
