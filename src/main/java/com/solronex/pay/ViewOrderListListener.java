/*
 * Dialog button handler for a payment that is still processing: it dismisses the dialog, then
 * opens the order list from the bank-card fragment.
 */
package com.solronex.pay;

import android.content.DialogInterface;

/** 支付处理中：查看订单列表 */
class ViewOrderListListener implements DialogInterface.OnClickListener {
    private final TTSPaymentBankFragment fragment;

    ViewOrderListListener(TTSPaymentBankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        OrderListJump.open(fragment);
    }
}
