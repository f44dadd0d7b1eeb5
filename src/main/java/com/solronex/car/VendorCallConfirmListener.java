/*
 * On tap, closes the dialog and passes vendorTel, read from orderDetailResult at that moment, to
 * processAgentPhoneCall.
 */
package com.solronex.car;

import android.content.DialogInterface;

/** 拨打代理商电话 */
class VendorCallConfirmListener implements DialogInterface.OnClickListener {
	private final CarOrderDetailActivity activity;

	VendorCallConfirmListener(CarOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.processAgentPhoneCall(activity.orderDetailResult.data.vendorTel);
	}
}
