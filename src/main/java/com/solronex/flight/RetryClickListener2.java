package com.solronex.flight;

import android.view.View;

/** 无效订单加载失败后重试 */
class RetryClickListener2 implements View.OnClickListener {
    private final FlightOrderListActivity activity;

    RetryClickListener2(FlightOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.invalidListView.setRefreshing();
    }
}
