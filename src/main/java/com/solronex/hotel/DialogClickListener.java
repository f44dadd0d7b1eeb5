/*
 * Only dismisses the notice dialog; nothing else on the guest list screen changes.
 */
package com.solronex.hotel;

import android.content.DialogInterface;

/**
 * Closes the no-contacts-app notice.
 */
public class DialogClickListener implements DialogInterface.OnClickListener {
	private final HotelCustomerListActivity activity;

	public DialogClickListener(HotelCustomerListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
