package com.solronex.hotel;

import android.content.DialogInterface;

/**
 * A cancelled route search: its late answer is dropped.
 */
public class RoutingProgressCancel implements DialogInterface.OnCancelListener {
	private final HotelDetailMapActivity activity;

	public RoutingProgressCancel(HotelDetailMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.routeCanceled = true;
	}
}
