/*
 * Retries the cancelled-orders tab after a failed load by asking SegmentChangeListener.loadTab to
 * load tab 2 of the order list again.
 */
package com.solronex.vacation;

import android.view.View;

/** 已作废订单加载失败后的重试：重新加载第一页 */
class CancelledRetryListener implements View.OnClickListener {
    private final VacationOrderListActivity activity;

    CancelledRetryListener(VacationOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SegmentChangeListener.loadTab(activity, 2);
    }
}
