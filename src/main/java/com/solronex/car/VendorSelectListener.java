/*
 * Reselecting a vendor copies its serviceId into bookParam, closes the dialog, restarts the timer
 * and distributing, and sends CAR_ORDER_BOOK again.
 */
package com.solronex.car;

import android.content.DialogInterface;

import com.solronex.net.Request;
import com.solronex.net.ServiceMap;

/** 重选服务商：用选中的服务商重新下单并重新开始派单 */
class VendorSelectListener implements DialogInterface.OnClickListener {
	private final CarOrderDistributingActivity activity;

	VendorSelectListener(CarOrderDistributingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Set before dismiss, because VendorDialogDismissListener shows the no-driver dialog only
		// while selectedIndex is negative.
		activity.selectedIndex = which;
		activity.bookParam.serviceId = activity.vendors.get(which).serviceId;
		dialog.dismiss();
		activity.startTime = System.currentTimeMillis();
		activity.startDistributing();
		Request.startRequest(activity.bookParam, ServiceMap.CAR_ORDER_BOOK, activity.mHandler);
	}
}
