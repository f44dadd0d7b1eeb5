/*
 * Dialog button handler that dismisses the failure dialog and tells the scheme dealer the request
 * was given up.
 */
package com.solronex.hotel;

import android.content.DialogInterface;

/**
 * Gives up the failed scheme request.
 */
public class NetCancelListener implements DialogInterface.OnClickListener {
	private final SchemaDealerHotel dealer;

	public NetCancelListener(SchemaDealerHotel dealer) {
		this.dealer = dealer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		dealer.onNetCancel();
	}
}
