/*
 * Keeps the failed NetworkParam and, after dismissing the dialog, passes it again to
 * Request.startRequest, whose reply goes to the detail activity's mHandler.
 */
package com.solronex.gb;

import android.content.DialogInterface;

import com.solronex.net.NetworkParam;
import com.solronex.net.Request;

/**
 * 网络出错后“重试”：原样再发失败的请求。
 */
public class NetRetryListener implements DialogInterface.OnClickListener {
	private final GroupbuyOrderDetailActivity activity;
	private final NetworkParam param;

	public NetRetryListener(GroupbuyOrderDetailActivity activity, NetworkParam param) {
		this.activity = activity;
		this.param = param;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Request.startRequest(param, activity.mHandler);
	}
}
