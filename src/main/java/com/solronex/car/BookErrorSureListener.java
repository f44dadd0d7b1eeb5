/*
 * Positive button of the booking-error dialog. It does the same three steps as the cancel path:
 * dismiss, stopCountdown, finish.
 */
package com.solronex.car;

import android.content.DialogInterface;

/** 下单失败：关闭派单页 */
class BookErrorSureListener implements DialogInterface.OnClickListener {
	private final CarOrderDistributingActivity activity;

	BookErrorSureListener(CarOrderDistributingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.stopCountdown();
		activity.finish();
	}
}
