/*
 * Runs when the driver-info error dialog is cancelled. It dismisses, stops the countdown and
 * finishes the page.
 */
package com.solronex.car;

import android.content.DialogInterface;

/** 查询司机信息失败对话框被取消：关闭派单页 */
class DetailErrorCancelListener implements DialogInterface.OnCancelListener {
	private final CarOrderDistributingActivity activity;

	DetailErrorCancelListener(CarOrderDistributingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		activity.stopCountdown();
		activity.finish();
	}
}
