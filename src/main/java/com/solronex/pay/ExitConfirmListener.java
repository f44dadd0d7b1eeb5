/*
 * Confirming exit closes the payment activity.
 */
package com.solronex.pay;

import android.content.DialogInterface;

import com.solronex.R;

/** 确认放弃支付，退出支付页 */
class ExitConfirmListener implements DialogInterface.OnClickListener {
    private final TTSPaymentActivity activity;

    ExitConfirmListener(TTSPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
        // Called right after finish() so the close has no enter animation and the page slides out
        // to the right.
        activity.overridePendingTransition(0, R.anim.slide_out_right);
    }
}
