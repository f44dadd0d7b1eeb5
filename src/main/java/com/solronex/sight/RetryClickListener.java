/*
 * Retry button for a failed list load: it resends the same stored NetworkParam through the list
 * activity's handler.
 */
package com.solronex.sight;

import android.view.View;

import com.solronex.net.NetworkParam;
import com.solronex.net.Request;

/** 景点列表加载失败后重发同一请求。 */
class RetryClickListener implements View.OnClickListener {
    private final SightListActivity activity;
    private final NetworkParam param;

    RetryClickListener(SightListActivity activity, NetworkParam param) {
        this.activity = activity;
        this.param = param;
    }

    @Override
    public void onClick(View v) {
        // The state is switched to 5 before the request restarts, so the view changes before any
        // response arrives.
        activity.stateController.setState(5);
        Request.startRequest(param, activity.mHandler);
    }
}
