package com.solronex.hotel;

import android.content.DialogInterface;
import android.os.Bundle;

import com.solronex.uc.UCFastLoginActivity;

/**
 * 登录: opens the login screen; a successful login (request code 2) reloads the order lists.
 */
public class LoginClickListener implements DialogInterface.OnClickListener {
	private final HotelOrderListActivity activity;

	public LoginClickListener(HotelOrderListActivity activity) {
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
