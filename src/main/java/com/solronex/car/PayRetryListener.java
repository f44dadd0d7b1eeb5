/*
 * Same action as PayConfirmListener: it dismisses the dialog and calls the static
 * requestConfirmPay with the detail activity.
 */
package com.solronex.car;

import android.content.DialogInterface;

/** 确认付款失败后重试 */
class PayRetryListener implements DialogInterface.OnClickListener {
	private final ChaufOrderDetailActivity activity;

	PayRetryListener(ChaufOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		ChaufOrderDetailActivity.requestConfirmPay(activity);
	}
}
