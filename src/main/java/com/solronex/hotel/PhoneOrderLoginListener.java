package com.solronex.hotel;

import android.content.DialogInterface;
import android.os.Bundle;

import com.solronex.uc.UCFastLoginActivity;

/**
 * 登录 from the phone order list; a successful login (request code 2) closes the list.
 */
public class PhoneOrderLoginListener implements DialogInterface.OnClickListener {
	private final HotelPhoneOrderListActivity activity;

	public PhoneOrderLoginListener(HotelPhoneOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Bundle b = new Bundle();
		b.putInt("loginT", 0);
		b.putBoolean("isForResult", true);
		activity.qStartActivityForResult(UCFastLoginActivity.class, b, 2);
	}
}
