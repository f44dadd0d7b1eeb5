/*
 * On tap, copies the trimmed guest name and room number, the screen size and the session user into
 * the activity's order parameters. It then starts the apply-cashback request, and the answer goes
 * to the activity's handler.
 */
package com.solronex.hotel;

import android.view.View;

import com.solronex.QunarApp;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.utils.session.UserSession;

/**
 * 申请优先返现: sends the guest name and room number of the order form.
 */
public class ApplyCashbackSureClickListener implements View.OnClickListener {
	private final HotelApplyCashbackActivity activity;

	public ApplyCashbackSureClickListener(HotelApplyCashbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Trimmed so surrounding spaces typed in the fields are not sent.
		activity.orderParam.guestNames = activity.nameEdit.getText().toString().trim();
		activity.orderParam.roomCodes = activity.roomEdit.getText().toString().trim();
		// Sent as "width,height", for example "1080,1920".
		activity.orderParam.imgSize = QunarApp.screenWidth + "," + QunarApp.screenHeight;
		activity.orderParam.userName = UserSession.getInstance().getUserName();
		activity.orderParam.uuid = UserSession.getInstance().getUuid();
		activity.orderParam.userId = UserSession.getInstance().getUserId();
		Request.startRequest(activity.orderParam, ServiceMap.HOTEL_ORDER_APPLY_CASHBACK, activity.mHandler,
				RequestFeature.BLOCK);
	}
}
