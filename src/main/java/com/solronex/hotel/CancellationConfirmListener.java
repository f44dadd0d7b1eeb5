package com.solronex.hotel;

import android.content.DialogInterface;

import com.solronex.model.response.hotel.HotelPriceCheckResult;

/**
 * The changed cancellation terms are accepted: the rooms go back to the order form.
 */
public class CancellationConfirmListener implements DialogInterface.OnClickListener {
	private final HotelRoomsPickActivity activity;
	private final HotelPriceCheckResult result;

	public CancellationConfirmListener(HotelRoomsPickActivity activity, HotelPriceCheckResult result) {
		this.activity = activity;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finishWithResult(result);
	}
}
