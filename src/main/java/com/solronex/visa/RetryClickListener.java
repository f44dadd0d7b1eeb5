/*
 * Click handler that switches the list activity's state manager and then resubmits the same failed
 * NetworkParam through that activity's mHandler.
 */
package com.solronex.visa;

import android.view.View;

import com.solronex.net.NetworkParam;
import com.solronex.net.Request;

/** 网络失败页的重试：显示加载中并重发失败的请求 */
class RetryClickListener implements View.OnClickListener {
	private final VisaProductListActivity activity;
	/**
	 * The request to resend, fixed at construction and reused unchanged on every click.
	 */
	private final NetworkParam param;

	RetryClickListener(VisaProductListActivity activity, NetworkParam param) {
		this.activity = activity;
		this.param = param;
	}

	@Override
	public void onClick(View v) {
		activity.stateManager.setState(5);
		Request.startRequest(param, activity.mHandler);
	}
}
