/*
 * Dialog button on the order list whose click only dismisses the expired-login prompt, so the user
 * stays on the list.
 */
package com.solronex.sight;

import android.content.DialogInterface;

/** 登录失效提示中选"取消"：关闭提示，停在列表。 */
class CancelDialogListener implements DialogInterface.OnClickListener {
    private final SightOrderListActivity activity;

    CancelDialogListener(SightOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
