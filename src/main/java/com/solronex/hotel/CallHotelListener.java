/*
 * Dialog button that passes the order's hotel phone number to the activity's agent phone-call
 * handling.
 */
package com.solronex.hotel;

import android.content.DialogInterface;

/**
 * Dials the hotel of the order.
 */
public class CallHotelListener implements DialogInterface.OnClickListener {
	private final HotelOrderDetailActivity activity;

	public CallHotelListener(HotelOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.processAgentPhoneCall(activity.detailResult.data.hotelInfo.hotelPhone);
	}
}
