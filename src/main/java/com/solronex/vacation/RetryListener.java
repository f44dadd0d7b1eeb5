/*
 * Retry click for the fill-order page that puts the loading helper in state 5 and then resends the
 * stored request to the activity's handler.
 */
package com.solronex.vacation;

import android.view.View;

import com.solronex.net.NetworkParam;
import com.solronex.net.Request;

/** 填单页加载失败后的重试：显示加载中并重发失败的请求 */
class RetryListener implements View.OnClickListener {
	private final VacationFillOrderActivity activity;
	private final NetworkParam param;

	RetryListener(VacationFillOrderActivity activity, NetworkParam param) {
		this.activity = activity;
		this.param = param;
	}

	@Override
	public void onClick(View v) {
		// The state changes before sending, so the loading view is up before any response is
		// handled.
		activity.loadingHelper.setState(5);
		Request.startRequest(param, activity.mHandler);
	}
}
