/*
 * Retry handler that starts the stored request again and sends the response to the activity's
 * handler.
 */
package com.solronex.car;

import android.view.View;

import com.solronex.net.NetworkParam;
import com.solronex.net.Request;

/** 关注航班列表加载失败后重发同一请求 */
class AttentionListRetryListener implements View.OnClickListener {
	private final CarMyFlightActivity activity;
	private final NetworkParam param;

	AttentionListRetryListener(CarMyFlightActivity activity, NetworkParam param) {
		this.activity = activity;
		this.param = param;
	}

	@Override
	public void onClick(View v) {
		// The same NetworkParam object from the failed attempt is reused, so the retry sends
		// identical parameters.
		Request.startRequest(param, activity.mHandler);
	}
}
