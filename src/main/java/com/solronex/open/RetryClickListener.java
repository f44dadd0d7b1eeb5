package com.solronex.open;

import android.view.View;

/** Retry on the failure page: asks again with the request type that failed. */
public class RetryClickListener implements View.OnClickListener {
    private final LocalLifeOrderListActivity activity;
    private final int requestType;

    public RetryClickListener(LocalLifeOrderListActivity activity, int requestType) {
        this.activity = activity;
        this.requestType = requestType;
    }

    @Override
    public void onClick(View v) {
        activity.requestOrders(activity.type, requestType, activity.stateController);
    }
}
