/*
 * Declines another dispatch attempt when no driver took the order. It closes the dialog, stops the
 * countdown and finishes the page.
 */
package com.solronex.car;

import android.content.DialogInterface;

/** 无司机接单时不再重试：关闭派单页 */
class CancelRetryButtonListener implements DialogInterface.OnClickListener {
	private final CarOrderDistributingActivity activity;

	CancelRetryButtonListener(CarOrderDistributingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The countdown is stopped before finish, the same order used by the other close paths on
		// this page.
		activity.stopCountdown();
		activity.finish();
	}
}
