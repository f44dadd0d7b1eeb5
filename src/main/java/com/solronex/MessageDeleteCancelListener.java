/*
 * Closes the delete confirmation and does nothing else; the activity argument is not kept.
 */
package com.solronex;

import android.content.DialogInterface;

/** Keeps the message. */
public class MessageDeleteCancelListener implements DialogInterface.OnClickListener {
    public MessageDeleteCancelListener(MessageBoxActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
