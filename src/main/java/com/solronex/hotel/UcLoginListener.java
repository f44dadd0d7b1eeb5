package com.solronex.hotel;

import android.content.DialogInterface;

/**
 * The frequent guests need a login again (request code 4 brings the list).
 */
public class UcLoginListener implements DialogInterface.OnClickListener {
	private final HotelOrderFillFragment fragment;

	public UcLoginListener(HotelOrderFillFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		fragment.requestLogin();
	}
}
