/*
 * Dismisses the fee notice and finishes the start screen, so the start does not go on to the
 * splash.
 */
package com.solronex;

import android.content.DialogInterface;

/** Declines the fee notice: the app closes. */
public class NoticeBackListener implements DialogInterface.OnClickListener {
    private final NoteActivity activity;

    public NoticeBackListener(NoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
