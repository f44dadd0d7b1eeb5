/*
 * Retry button for the invalid-orders list. It reloads the orders with both numeric arguments set
 * to 2 and the invalid-list state helper.
 */
package com.solronex.railway;

import android.view.View;

/** 无效订单加载失败后重试。 */
class InvalidRetryListener implements View.OnClickListener {
    private final RailwayOrderListActivity activity;

    InvalidRetryListener(RailwayOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadOrders(2, 2, activity.invalidStateHelper);
    }
}
