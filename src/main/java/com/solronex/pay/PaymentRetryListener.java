/*
 * Closes the network-error dialog and calls onPayStep again with the bank-card pay type, running
 * the payment step once more for the same type.
 */
package com.solronex.pay;

import android.content.DialogInterface;

/** 支付请求网络失败：重新校验并支付 */
class PaymentRetryListener implements DialogInterface.OnClickListener {
    private final TTSPaymentBankFragment fragment;

    PaymentRetryListener(TTSPaymentBankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.onPayStep(fragment.bankCardPayTypeInfo.type);
    }
}
