package com.solronex.utils.suggestion;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/** Opens the location settings; coming back (request 503) restarts locating. */
public class GpsDialogListener implements DialogInterface.OnClickListener {
    private final CityActivity activity;

    public GpsDialogListener(CityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        try {
            activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 503);
        } catch (Exception e) {
            activity.onActivityResult(503, 0, null);
        }
    }
}
