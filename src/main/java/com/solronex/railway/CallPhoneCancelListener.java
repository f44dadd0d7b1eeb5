/*
 * Negative button of the refund-success call dialog. It only dismisses the dialog and leaves the
 * refund screen unchanged.
 */
package com.solronex.railway;

import android.content.DialogInterface;

/** 不拨打电话，关闭对话框。 */
class CallPhoneCancelListener implements DialogInterface.OnClickListener {
    private final RailwayOrderRefundSuccessActivity activity;

    CallPhoneCancelListener(RailwayOrderRefundSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
