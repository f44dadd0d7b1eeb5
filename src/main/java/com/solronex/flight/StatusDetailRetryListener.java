/*
 * Click handler that sets the detail screen's state view to state 5 and then sends the stored
 * request again to the screen's mHandler.
 */
package com.solronex.flight;

import android.view.View;

import com.solronex.net.NetworkParam;
import com.solronex.net.Request;

/** 航班动态详情加载失败后重试 */
class StatusDetailRetryListener implements View.OnClickListener {
    private final FlightStatusDetailActivity activity;
    private final NetworkParam param;

    StatusDetailRetryListener(FlightStatusDetailActivity activity, NetworkParam param) {
        this.activity = activity;
        this.param = param;
    }

    @Override
    public void onClick(View v) {
        activity.stateView.setState(5);
        Request.startRequest(param, activity.mHandler);
    }
}
