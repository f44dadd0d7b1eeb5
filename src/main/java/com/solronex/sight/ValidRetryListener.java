/*
 * Retry button for the first tab's orders, repeating the same requestOrders call that
 * TabCheckedListener makes for index 0.
 */
package com.solronex.sight;

import android.view.View;

/** 有效订单加载失败后重试。 */
class ValidRetryListener implements View.OnClickListener {
    private final SightOrderListActivity activity;

    ValidRetryListener(SightOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestOrders(2, 2, activity.validLoadState);
    }
}
