/*
 * Dismisses the dialog and calls the service number held in the loaded order detail.
 */
package com.solronex.car;

import android.content.DialogInterface;

/** 拨打客服电话 */
class CallQunarListener implements DialogInterface.OnClickListener {
	private final ChaufOrderDetailActivity activity;

	CallQunarListener(ChaufOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The number is read from orderDetailResult.data at click time; that field path must be
		// filled when the button is pressed.
		activity.processAgentPhoneCall(activity.orderDetailResult.data.qunarTel);
	}
}
