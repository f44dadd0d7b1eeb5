/*
 * Dialog button handler for an expired login: closes the dialog, opens the fast login screen, then
 * finishes the card-saving activity so it leaves the back stack.
 */
package com.solronex.pay;

import android.content.DialogInterface;

import com.solronex.uc.UCFastLoginActivity;

/** 登录已失效：重新登录 */
class UcLoginListener implements DialogInterface.OnClickListener {
    private final TTSSaveCardInfoActivity activity;

    UcLoginListener(TTSSaveCardInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.qStartActivity(UCFastLoginActivity.class);
        activity.finish();
    }
}
