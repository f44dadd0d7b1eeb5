/*
 * Dismisses the dialog, then passes the driver's phone number to the activity to place the call.
 */
package com.solronex.car;

import android.content.DialogInterface;

/** 拨打司机电话 */
class CallDriverListener implements DialogInterface.OnClickListener {
	private final ChaufOrderDetailActivity activity;

	CallDriverListener(ChaufOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The number is read from orderDetailResult when the button is clicked, so the detail must
		// already be loaded at that point.
		activity.processAgentPhoneCall(activity.orderDetailResult.data.driverInfo.driverPhone);
	}
}
