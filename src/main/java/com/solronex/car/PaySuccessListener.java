/*
 * Dialog button handler that dismisses the dialog, then asks the detail activity to request the
 * order detail again.
 */
package com.solronex.car;

import android.content.DialogInterface;

/** 支付成功：重新加载订单详情 */
class PaySuccessListener implements DialogInterface.OnClickListener {
	private final ChaufOrderDetailActivity activity;

	PaySuccessListener(ChaufOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.requestOrderDetail();
	}
}
