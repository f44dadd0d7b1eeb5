package com.solronex.hotel;

import android.content.DialogInterface;

import com.solronex.utils.session.LoginDialogBuilder;

/**
 * The contacts need a login again; its answer (the contact list) comes back as request code 2.
 */
public class RelogonListener implements DialogInterface.OnClickListener {
	private final HotelOrderFillFragment fragment;

	public RelogonListener(HotelOrderFillFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		new LoginDialogBuilder(fragment, 12, true).setRequestCode(2).build().start();
	}
}
