/*
 * Retries a failed quote load. It sets the detail activity's state manager to state 5 and resends
 * the captured NetworkParam unchanged, with the activity's mHandler as the handler.
 */
package com.solronex.railway;

import android.view.View;

import com.solronex.net.NetworkParam;
import com.solronex.net.Request;

/** 车次报价加载失败后重试：显示加载中并重发失败的请求。 */
class RetryClickListener implements View.OnClickListener {
    private final RailwayDetailActivity2 activity;
    private final NetworkParam param;

    RetryClickListener(RailwayDetailActivity2 activity, NetworkParam param) {
        this.activity = activity;
        this.param = param;
    }

    @Override
    public void onClick(View v) {
        activity.stateManager.setState(5);
        Request.startRequest(param, activity.mHandler);
    }
}
