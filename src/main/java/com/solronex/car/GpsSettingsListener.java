/*
 * Dialog button handler that sends the user to the system location settings and starts that screen
 * for a result, so the owning activity learns when the user comes back.
 */
package com.solronex.car;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/** 打开定位设置；返回时（请求码 503）重新定位 */
class GpsSettingsListener implements DialogInterface.OnClickListener {
	private final Activity activity;

	GpsSettingsListener(CarCityActivity activity) {
		this.activity = activity;
	}

	GpsSettingsListener(UTCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		try {
			// If no activity can handle the location-settings action, the catch opens the general
			// settings screen with the same request code, so the return path is the same either
			// way.
			activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 503);
		} catch (Exception e) {
			activity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 503);
		}
	}
}
