/*
 * Closes the dialog whichever button was pressed and does nothing more, so the order list stays as
 * it was before the prompt.
 */
package com.solronex.open;

import android.content.DialogInterface;

/** Declines logging in again: only the dialog closes. */
public class LoginCancelListener implements DialogInterface.OnClickListener {
    private final LocalLifeOrderListActivity activity;

    public LoginCancelListener(LocalLifeOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
