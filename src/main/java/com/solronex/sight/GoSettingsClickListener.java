/*
 * Opens the system location settings screen with request code 1, so the list activity gets a
 * result callback when the user comes back.
 */
package com.solronex.sight;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/** 打开系统定位设置。 */
class GoSettingsClickListener implements DialogInterface.OnClickListener {
    private final SightListActivity activity;

    GoSettingsClickListener(SightListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1);
    }
}
