/*
 * Click handler that retries by calling setRefreshing on the valid-order list view held by the
 * order list screen.
 */
package com.solronex.flight;

import android.view.View;

/** 有效订单加载失败后重试 */
class RetryClickListener implements View.OnClickListener {
    private final FlightOrderListActivity activity;

    RetryClickListener(FlightOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.validListView.setRefreshing();
    }
}
