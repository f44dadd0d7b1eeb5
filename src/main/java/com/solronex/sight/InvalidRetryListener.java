/*
 * Retry button on the order list that reissues the invalid-orders request, passing 1, 2 and the
 * invalid list's load state to requestOrders.
 */
package com.solronex.sight;

import android.view.View;

/** 无效订单加载失败后重试。 */
class InvalidRetryListener implements View.OnClickListener {
    private final SightOrderListActivity activity;

    InvalidRetryListener(SightOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestOrders(1, 2, activity.invalidLoadState);
    }
}
