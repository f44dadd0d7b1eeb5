/*
 * After a successful cancellation, the order detail is reloaded so the page shows the new state.
 */
package com.solronex.car;

import android.content.DialogInterface;

/** 取消成功：重新加载订单详情 */
class CancelSuccessListener implements DialogInterface.OnClickListener {
	private final ChaufOrderDetailActivity activity;

	CancelSuccessListener(ChaufOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.requestOrderDetail();
	}
}
