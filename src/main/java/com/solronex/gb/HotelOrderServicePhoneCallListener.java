/*
 * Closes the confirmation dialog, then hands the stored number to OrderActions.dial on the hotel
 * order detail page.
 */
package com.solronex.gb;

import android.content.DialogInterface;

/**
 * 确认拨打客服电话。
 */
public class HotelOrderServicePhoneCallListener implements DialogInterface.OnClickListener {
	private final GroupbuyHotelOrderDetailActivity activity;
	private final String tel;

	public HotelOrderServicePhoneCallListener(GroupbuyHotelOrderDetailActivity activity, String tel) {
		this.activity = activity;
		this.tel = tel;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		OrderActions.dial(activity, tel);
	}
}
