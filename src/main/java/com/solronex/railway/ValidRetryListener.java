/*
 * Retries the valid-orders load with the same arguments and state helper that the valid tab uses,
 * even if a result already exists.
 */
package com.solronex.railway;

import android.view.View;

/** 有效订单加载失败后重试。 */
class ValidRetryListener implements View.OnClickListener {
    private final RailwayOrderListActivity activity;

    ValidRetryListener(RailwayOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadOrders(1, 2, activity.validStateHelper);
    }
}
