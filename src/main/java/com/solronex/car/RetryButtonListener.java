/*
 * Dialog button handler that dismisses the dialog and calls the static showVendorDialog. Unlike
 * the cancel paths, it does not stop the countdown.
 */
package com.solronex.car;

import android.content.DialogInterface;

/** 无司机接单时“再试一次”：重新选择服务商后再派单 */
class RetryButtonListener implements DialogInterface.OnClickListener {
	private final CarOrderDistributingActivity activity;

	RetryButtonListener(CarOrderDistributingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		CarOrderDistributingActivity.showVendorDialog(activity);
	}
}
