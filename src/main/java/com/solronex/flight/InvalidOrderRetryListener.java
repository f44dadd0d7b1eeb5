/*
 * Retry button for the invalid-orders list of the order list activity. Tapping it puts that list
 * back into its refreshing state so it loads again.
 */
package com.solronex.flight;

import android.view.View;

/** 无效订单加载失败后重试 */
class InvalidOrderRetryListener implements View.OnClickListener {
    private final FlightOrderListActivity activity;

    InvalidOrderRetryListener(FlightOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.invalidListView.setRefreshing();
    }
}
