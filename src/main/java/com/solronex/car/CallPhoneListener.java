/*
 * Dials a phone number fixed when the listener was built. It does not read the number from
 * activity state on click.
 */
package com.solronex.car;

import android.content.DialogInterface;

/** 拨打司机电话 */
class CallPhoneListener implements DialogInterface.OnClickListener {
	private final CarOrderDistributingActivity activity;
	private final String phone;

	CallPhoneListener(CarOrderDistributingActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The dialog is dismissed first, then processAgentPhoneCall gets the stored number.
		activity.processAgentPhoneCall(phone);
	}
}
