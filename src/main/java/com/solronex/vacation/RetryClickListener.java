/*
 * Click handler for a network-failure page that resends the stored request through the activity's
 * handler, so its response reaches the page the same way the first attempt's would.
 */
package com.solronex.vacation;

import android.view.View;

import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.utils.BaseActivity;

/** 网络失败页的重试：重发失败的那个请求，结果照常回到页面 */
class RetryClickListener implements View.OnClickListener {
    private final BaseActivity activity;
    private final NetworkParam param;

    RetryClickListener(BaseActivity activity, NetworkParam param) {
        this.activity = activity;
        this.param = param;
    }

    @Override
    public void onClick(View v) {
        // No request is sent when none is stored or the activity is finishing, so a closing page
        // gets no new response.
        if (param != null && !activity.isFinishing()) {
            Request.startRequest(param, activity.mHandler);
        }
    }
}
