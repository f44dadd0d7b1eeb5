/*
 * Cancel handler for the login prompt on the order list page; pressing it only dismisses the
 * dialog and starts no login.
 */
package com.solronex.flight;

import android.content.DialogInterface;

/** 取消登录提示 */
class CancelClickListener implements DialogInterface.OnClickListener {
    private final FlightOrderListActivity activity;

    CancelClickListener(FlightOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
