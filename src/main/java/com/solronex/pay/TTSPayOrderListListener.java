/*
 * Closes the dialog and opens the order list for this payment's business type through
 * OrderListJump, the same route the guarantee dialog takes.
 */
package com.solronex.pay;

import android.content.DialogInterface;

/** 支付处理中：查看订单列表 */
class TTSPayOrderListListener implements DialogInterface.OnClickListener {
    private final TTSPaymentSelectFragment fragment;

    TTSPayOrderListListener(TTSPaymentSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        OrderListJump.open(fragment);
    }
}
