package com.solronex;

import android.content.DialogInterface;

/** Quits the app from the exit question, leaving push off. */
public class ExitListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;

    public ExitListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.quitApp();
    }
}
