/*
 * After the user accepts the changed refund fee, opens the refund success screen with the submit
 * result captured when this listener was built. The button index is not checked.
 */
package com.solronex.railway;

import android.content.DialogInterface;

import com.solronex.model.response.railway.RailwayOrderRefundSuccessResult;

/** 手续费有变化，确认后打开退票结果页。 */
class RefundFeeConfirmListener implements DialogInterface.OnClickListener {
    private final RailwayOrderRefundActivity activity;
    private final RailwayOrderRefundSuccessResult submitResult;

    RefundFeeConfirmListener(RailwayOrderRefundActivity activity, RailwayOrderRefundSuccessResult submitResult) {
        this.activity = activity;
        this.submitResult = submitResult;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The result passed on is the one given at construction, not a newly fetched one.
        RailwayOrderRefundSuccessActivity.launch(activity, submitResult);
    }
}
