/*
 * Click handler that switches the home activity's state manager and resends the failed
 * NetworkParam through its mHandler.
 */
package com.solronex.visa;

import android.view.View;

import com.solronex.net.NetworkParam;
import com.solronex.net.Request;

/** 签证首页网络失败后的重试：重发失败的请求 */
class VisaMainRetryListener implements View.OnClickListener {
	private final VisaMainActivity activity;
	private final NetworkParam param;

	VisaMainRetryListener(VisaMainActivity activity, NetworkParam param) {
		this.activity = activity;
		this.param = param;
	}

	@Override
	public void onClick(View v) {
		// As on the list screen's retry, the state is changed before the request is resent.
		activity.stateManager.setState(5);
		Request.startRequest(param, activity.mHandler);
	}
}
