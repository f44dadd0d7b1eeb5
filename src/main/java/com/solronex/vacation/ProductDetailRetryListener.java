/*
 * Retries a failed detail request: it sets the loading helper to state 5, then resends the same
 * NetworkParam, with replies going to the page's handler.
 */
package com.solronex.vacation;

import android.view.View;

import com.solronex.net.NetworkParam;
import com.solronex.net.Request;

/** 详情加载失败后的重试：显示加载中并重发失败的请求 */
class ProductDetailRetryListener implements View.OnClickListener {
    private final VacationProductDetailActivity activity;
    private final NetworkParam param;

    ProductDetailRetryListener(VacationProductDetailActivity activity, NetworkParam param) {
        this.activity = activity;
        this.param = param;
    }

    @Override
    public void onClick(View v) {
        // The state is set first so the page shows loading before the request starts.
        activity.loadingStateHelper.setState(5);
        Request.startRequest(param, activity.mHandler);
    }
}
