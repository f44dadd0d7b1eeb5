/*
 * Retries the finished-orders tab after a failed load by asking SegmentChangeListener.loadTab to
 * load tab 1 of the order list again.
 */
package com.solronex.vacation;

import android.view.View;

/** 已完成订单加载失败后的重试：重新加载第一页 */
class FinishedRetryListener implements View.OnClickListener {
    private final VacationOrderListActivity activity;

    FinishedRetryListener(VacationOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SegmentChangeListener.loadTab(activity, 1);
    }
}
