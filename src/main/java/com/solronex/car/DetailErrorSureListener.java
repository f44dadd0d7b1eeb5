/*
 * Positive button of the driver-info error dialog. It dismisses, stops the countdown and finishes
 * the distributing page.
 */
package com.solronex.car;

import android.content.DialogInterface;

/** 查询司机信息失败：关闭派单页 */
class DetailErrorSureListener implements DialogInterface.OnClickListener {
	private final CarOrderDistributingActivity activity;

	DetailErrorSureListener(CarOrderDistributingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.stopCountdown();
		activity.finish();
	}
}
