/*
 * Dismisses the dialog and opens the developer options screen. On devices without an activity for
 * that action startActivity throws, and the general settings screen opens instead.
 */
package com.solronex;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/** Opens the developer options, where "don't keep activities" can be turned off. */
public class OpenSettingsListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;

    public OpenSettingsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        try {
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
        } catch (Exception e) {
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }
}
