package com.solronex.hotel;

import android.content.DialogInterface;

import com.solronex.utils.session.UserSession;

/**
 * Links the order to the account: at once when logged in, else through the login.
 */
public class LinkOrderConfirmListener implements DialogInterface.OnClickListener {
	private final HotelOrderDetailActivity activity;

	public LinkOrderConfirmListener(HotelOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (UserSession.getInstance().isLogin()) {
			HotelOrderDetailActivity.requestOrderLink(activity);
		} else {
			activity.bindOrder();
		}
	}
}
