/*
 * Confirm handler for a recharge result. It closes the dialog, pops the recharge page off the back
 * stack, and reports RESULT_OK with the new balance under "price" to the target fragment.
 */
package com.solronex.pay;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.solronex.model.response.pay.TTSBalanceInfoResult;

/** 充值完成：带着新余额回到支付方式页 */
class RechargeErrorListener implements DialogInterface.OnClickListener {
    private final TTSPaymentBalanceRechargeFragment fragment;
    private final TTSBalanceInfoResult result;

    RechargeErrorListener(TTSPaymentBalanceRechargeFragment fragment, TTSBalanceInfoResult result) {
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // A detached fragment has no manager, so the method stops and nothing is popped or
        // reported.
        if (fragment.getFragmentManager() == null) {
            return;
        }
        Intent data = new Intent();
        // A result with no data sends 0 as the price.
        data.putExtra("price", result.data == null ? 0 : result.data.balance);
        fragment.getFragmentManager().popBackStack();
        if (fragment.getTargetFragment() != null) {
            fragment.getTargetFragment().onActivityResult(fragment.getTargetRequestCode(), Activity.RESULT_OK, data);
        }
    }
}
