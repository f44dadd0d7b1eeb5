/*
 * Cancel button of the delete question: it only closes the dialog.
 */
package com.solronex;

import android.content.DialogInterface;

/** Keeps the message. */
public class DeleteCancelListener implements DialogInterface.OnClickListener {
    /**
     * The activity is accepted but not kept.
     */
    public DeleteCancelListener(MessageBoxTabActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
