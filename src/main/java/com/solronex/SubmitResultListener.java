/*
 * Dialog button handler for the feedback result: whichever button is pressed, it dismisses the
 * dialog and then finishes the FeedbackActivity.
 */
package com.solronex;

import android.content.DialogInterface;

/** The feedback was sent: the page closes. */
public class SubmitResultListener implements DialogInterface.OnClickListener {
    private final FeedbackActivity activity;

    public SubmitResultListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
