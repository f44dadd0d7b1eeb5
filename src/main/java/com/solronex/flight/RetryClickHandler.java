/*
 * Click handler that starts the stored network request again. The result goes to the fragment's
 * handler, which is fetched at click time rather than stored.
 */
package com.solronex.flight;

import android.view.View;

import com.solronex.net.NetworkParam;
import com.solronex.net.Request;

/** 关注列表加载失败后重试 */
class RetryClickHandler implements View.OnClickListener {
    private final FlightStatusFragment fragment;
    private final NetworkParam param;

    RetryClickHandler(FlightStatusFragment fragment, NetworkParam param) {
        this.fragment = fragment;
        this.param = param;
    }

    @Override
    public void onClick(View v) {
        Request.startRequest(param, fragment.getHandler());
    }
}
