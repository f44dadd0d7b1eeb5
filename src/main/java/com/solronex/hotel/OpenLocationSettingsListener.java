/*
 * Dialog button handler for a failed locate on the last-minute screen: it dismisses the dialog and
 * opens the system location settings.
 */
package com.solronex.hotel;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Locating failed on the last-minute map: opens the system location settings.
 */
public class OpenLocationSettingsListener implements DialogInterface.OnClickListener {
	private final LastMinListActivity activity;

	public OpenLocationSettingsListener(LastMinListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Started with startActivity, not for a result, so returning from settings triggers
		// nothing here.
		activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
	}
}
