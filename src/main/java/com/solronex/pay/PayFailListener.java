/*
 * Button handler that only dismisses the failure dialog, leaving the bank-card page and its input
 * as they are.
 */
package com.solronex.pay;

import android.content.DialogInterface;

/** 支付未成功的提示：留在本页，可修改后再付 */
class PayFailListener implements DialogInterface.OnClickListener {
    private final TTSPaymentBankFragment owner;

    PayFailListener(TTSPaymentBankFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
