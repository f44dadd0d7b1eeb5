/*
 * Dismisses the dialog and calls the vendor number from the loaded order detail.
 */
package com.solronex.car;

import android.content.DialogInterface;

/** 拨打代理商电话 */
class CallVendorListener implements DialogInterface.OnClickListener {
	private final ChaufOrderDetailActivity activity;

	CallVendorListener(ChaufOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The number comes from orderDetailResult.data.vendorTel, read at the moment of the click.
		activity.processAgentPhoneCall(activity.orderDetailResult.data.vendorTel);
	}
}
