/*
 * Click handler that sets the status list screen's loading controller to state 5, then starts the
 * stored request again with its result going to mHandler.
 */
package com.solronex.flight;

import android.view.View;

import com.solronex.net.NetworkParam;
import com.solronex.net.Request;

/** 航班动态列表加载失败后重试 */
class StatusListRetryListener implements View.OnClickListener {
    private final FlightStatusListActivity activity;
    private final NetworkParam param;

    StatusListRetryListener(FlightStatusListActivity activity, NetworkParam param) {
        this.activity = activity;
        this.param = param;
    }

    @Override
    public void onClick(View v) {
        activity.loadingController.setState(5);
        Request.startRequest(param, activity.mHandler);
    }
}
