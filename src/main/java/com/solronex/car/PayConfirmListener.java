/*
 * Dialog button handler that dismisses the dialog, then calls the static requestConfirmPay with
 * the stored detail activity.
 */
package com.solronex.car;

import android.content.DialogInterface;

/** 预授权订单确认付款 */
class PayConfirmListener implements DialogInterface.OnClickListener {
	private final ChaufOrderDetailActivity activity;

	PayConfirmListener(ChaufOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		ChaufOrderDetailActivity.requestConfirmPay(activity);
	}
}
