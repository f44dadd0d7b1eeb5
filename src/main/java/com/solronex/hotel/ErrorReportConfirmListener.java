/*
 * On confirm, dismisses the dialog and sends the error report parameters to the hotel error report
 * service. The caller fills those parameters before building this listener, and the reply goes to
 * the activity's handler.
 */
package com.solronex.hotel;

import android.content.DialogInterface;

import com.solronex.model.param.hotel.HotelErrorAlertParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseActivity;

/**
 * Sends the confirmed error report (closed down, decorating ...).
 */
public class ErrorReportConfirmListener implements DialogInterface.OnClickListener {
	private final BaseActivity activity;
	private final HotelErrorAlertParam param;

	public ErrorReportConfirmListener(BaseActivity activity, HotelErrorAlertParam param) {
		this.activity = activity;
		this.param = param;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The param object is sent exactly as it was given; nothing is added to it here. The
		// request uses the BLOCK feature.
		Request.startRequest(param, ServiceMap.HOTEL_ERROR_REPORT, activity.mHandler, RequestFeature.BLOCK);
	}
}
