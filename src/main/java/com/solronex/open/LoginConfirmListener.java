package com.solronex.open;

import android.content.DialogInterface;

import com.solronex.utils.session.LoginDialogBuilder;

/** The session ended while loading more: log in again (request code 1 reloads the list). */
public class LoginConfirmListener implements DialogInterface.OnClickListener {
    private final LocalLifeOrderListActivity activity;

    public LoginConfirmListener(LocalLifeOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        new LoginDialogBuilder(activity, 4, true).setRequestCode(1).create().show();
    }
}
