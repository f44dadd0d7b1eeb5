package com.solronex;

import android.content.DialogInterface;

/** Leaves the feedback page without sending what was typed. */
public class ConfirmExitListener implements DialogInterface.OnClickListener {
    private final FeedbackActivity activity;

    public ConfirmExitListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
