/*
 * Dialog button handler that closes its dialog and sends the user to the system location settings.
 * The request is started from the fragment, so the result comes back to the fragment rather than
 * to its activity.
 */
package com.solronex.hotel;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * 设置: opens the system location settings (request 503 locates again on return).
 */
public class LocationSettingListener implements DialogInterface.OnClickListener {
	private final HotelNearbySeachFragment fragment;

	public LocationSettingListener(HotelNearbySeachFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Dismissing first keeps the dialog from staying on screen behind the settings page.
		fragment.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 503);
	}
}
