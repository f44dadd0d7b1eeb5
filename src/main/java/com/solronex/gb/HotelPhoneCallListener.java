/*
 * Closes the confirmation dialog, then passes the stored hotel number to OrderActions.dial on the
 * order detail page.
 */
package com.solronex.gb;

import android.content.DialogInterface;

/**
 * 确认拨打酒店电话。
 */
public class HotelPhoneCallListener implements DialogInterface.OnClickListener {
	private final GroupbuyOrderDetailActivity activity;
	private final String tel;

	public HotelPhoneCallListener(GroupbuyOrderDetailActivity activity, String tel) {
		this.activity = activity;
		this.tel = tel;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		OrderActions.dial(activity, tel);
	}
}
