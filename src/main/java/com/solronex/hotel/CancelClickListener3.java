package com.solronex.hotel;

import android.content.DialogInterface;

/**
 * Gives up the failed scheme request.
 */
public class CancelClickListener3 implements DialogInterface.OnClickListener {
	private final SchemaDealerHotel dealer;

	public CancelClickListener3(SchemaDealerHotel dealer) {
		this.dealer = dealer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		dealer.onNetCancel();
	}
}
