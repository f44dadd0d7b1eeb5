/*
 * Cancel listener for the dialog's cancel event, such as the back key. It dismisses the dialog,
 * stops the distributing activity's countdown, then finishes that activity.
 */
package com.solronex.car;

import android.content.DialogInterface;

/** 无司机接单对话框被取消：关闭派单页 */
class NoDriverCancelListener implements DialogInterface.OnCancelListener {
	private final CarOrderDistributingActivity activity;

	NoDriverCancelListener(CarOrderDistributingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		activity.stopCountdown();
		activity.finish();
	}
}
