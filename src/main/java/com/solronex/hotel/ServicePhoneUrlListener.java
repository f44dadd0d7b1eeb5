/*
 * Click handler that opens the service phone's web page through the activity, with the phone's
 * menu value as the second argument.
 */
package com.solronex.hotel;

import android.view.View;

import com.solronex.model.response.hotel.HotelOrderDetailResult.ServicePhone;

/**
 * Web entry of a service phone card.
 */
public class ServicePhoneUrlListener implements View.OnClickListener {
	private final HotelOrderDetailActivity activity;
	private final ServicePhone phone;

	public ServicePhoneUrlListener(HotelOrderDetailActivity activity, ServicePhone phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void onClick(View v) {
		// Both values are passed on without checks, so qOpenWebView decides what an empty one
		// does.
		activity.qOpenWebView(phone.httpUrl, phone.httpMenu);
	}
}
