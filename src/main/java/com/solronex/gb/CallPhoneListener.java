/*
 * Closes the dialog and opens the dialer with the first store's phone number from the loaded hotel
 * detail.
 */
package com.solronex.gb;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 拨打酒店团购详情里第一家门店的电话。
 */
public class CallPhoneListener implements DialogInterface.OnClickListener {
	private final GroupbuyHotelDetailActivity activity;

	public CallPhoneListener(GroupbuyHotelDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Reads store 0, so the detail must hold at least one store.
		String tel = activity.detailResult.data.coordinates.get(0).hotelTel;
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
	}
}
