/*
 * Runs when the booking-error dialog is dismissed by cancelling it. It closes the dialog, stops
 * the countdown and finishes the distributing page.
 */
package com.solronex.car;

import android.content.DialogInterface;

/** 下单失败对话框被取消：关闭派单页 */
class BookErrorCancelListener implements DialogInterface.OnCancelListener {
	private final CarOrderDistributingActivity activity;

	BookErrorCancelListener(CarOrderDistributingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		// stopCountdown is called before finish so the page's countdown is ended as part of
		// closing it.
		activity.stopCountdown();
		activity.finish();
	}
}
