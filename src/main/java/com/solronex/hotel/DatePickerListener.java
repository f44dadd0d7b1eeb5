/*
 * Dismisses the dialog and opens the system location source settings, so the user can turn
 * location on after a failed fix.
 */
package com.solronex.hotel;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Locating failed: opens the system location settings.
 */
public class DatePickerListener implements DialogInterface.OnClickListener {
	private final HotelListActivity activity;

	public DatePickerListener(HotelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// No result is awaited, so coming back from the settings screen triggers nothing in this
		// listener.
		activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
	}
}
