/*
 * Click handler that resends the stored param exactly as it is. It first puts the flight list's
 * loading helper into state 5.
 */
package com.solronex.car;

import android.view.View;

import com.solronex.net.NetworkParam;
import com.solronex.net.Request;

/** 网络失败后重发同一请求 */
class RetryClickListener implements View.OnClickListener {
	private final RFlightStatusListActivity activity;
	private final NetworkParam param;

	RetryClickListener(RFlightStatusListActivity activity, NetworkParam param) {
		this.activity = activity;
		this.param = param;
	}

	@Override
	public void onClick(View v) {
		activity.loadingHelper.setState(5);
		Request.startRequest(param, activity.mHandler);
	}
}
