/*
 * Click handler that hands the service phone's number to the order detail activity's call
 * handling.
 */
package com.solronex.hotel;

import android.text.TextUtils;
import android.view.View;

import com.solronex.model.response.hotel.HotelOrderDetailResult.ServicePhone;

/**
 * Phone entry of a service phone card: dials its number.
 */
public class ServicePhoneCallListener implements View.OnClickListener {
	private final HotelOrderDetailActivity activity;
	private final ServicePhone phone;

	public ServicePhoneCallListener(HotelOrderDetailActivity activity, ServicePhone phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void onClick(View v) {
		// An empty or null number does nothing, so tapping a card that has no telephone gives no
		// reaction.
		if (!TextUtils.isEmpty(phone.telephone)) {
			activity.processAgentPhoneCall(phone.telephone);
		}
	}
}
