/*
 * Starts a phone call in one of two roles chosen by the constructor. The dialog role uses the
 * detail activity and a vendor's phone. The view role uses the adapter's phone component and the
 * tapped view's context.
 */
package com.solronex.hotel;

import android.content.DialogInterface;
import android.view.View;

import com.solronex.model.response.hotel.HotelDetailPriceResult.Vendor;
import com.solronex.utils.BaseActivity;

/**
 * Dials a room's phone: a phone-only vendor (from the dial prompt) or the 电话预订 button of the
 * price list.
 */
public class PhoneCallListener implements DialogInterface.OnClickListener, View.OnClickListener {
	private HotelDetailActivity activity;
	private Vendor vendor;
	private HotelRoomsAdapter adapter;

	public PhoneCallListener(HotelDetailActivity activity, Vendor vendor) {
		this.activity = activity;
		this.vendor = vendor;
	}

	public PhoneCallListener(HotelRoomsAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * Only instances made with the activity and vendor constructor may be used as a dialog
	 * listener, since the other constructor leaves both null.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.processAgentPhoneCall(vendor.phone);
	}

	@Override
	public void onClick(View v) {
		// Does nothing when the adapter has no phone component or the view's context is not a
		// BaseActivity, since the dial method lives there.
		if (adapter.phoneComponent != null && v.getContext() instanceof BaseActivity) {
			((BaseActivity) v.getContext()).processAgentPhoneCall(adapter.phoneComponent.phoneNum);
		}
	}
}
