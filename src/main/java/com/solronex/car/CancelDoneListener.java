/*
 * After the user confirms the cancellation, the order detail is requested again so the page shows
 * the order's new status.
 */
package com.solronex.car;

import android.content.DialogInterface;

/** 确认取消完成：重新加载订单详情 */
class CancelDoneListener implements DialogInterface.OnClickListener {
	private final ChaufOrderDetailActivity activity;

	CancelDoneListener(ChaufOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.requestOrderDetail();
	}
}
