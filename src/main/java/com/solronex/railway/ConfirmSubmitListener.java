/*
 * Confirm button of the off-hours notice. It goes straight to goToPayment on the order fill
 * activity, with no further checks here.
 */
package com.solronex.railway;

import android.content.DialogInterface;

/** 非工作时间提示后仍去支付。 */
class ConfirmSubmitListener implements DialogInterface.OnClickListener {
    private final RailwayOrderFillActivity activity;

    ConfirmSubmitListener(RailwayOrderFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.goToPayment();
    }
}
