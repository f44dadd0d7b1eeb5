/*
 * Dismisses the dialog and pops the back stack once; a fragment with no fragment manager, as when
 * detached, only closes the dialog.
 */
package com.solronex.pay;

import android.content.DialogInterface;

/** 充值结果提示的确定：回到支付方式页 */
class BalanceSuccessListener implements DialogInterface.OnClickListener {
    private final TTSPaymentBalanceRechargeFragment fragment;

    BalanceSuccessListener(TTSPaymentBalanceRechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (fragment.getFragmentManager() != null) {
            fragment.getFragmentManager().popBackStack();
        }
    }
}
