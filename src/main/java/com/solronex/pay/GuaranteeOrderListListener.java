/*
 * Closes the dialog and hands the fragment to OrderListJump.open, which returns to the main
 * activity on the order list for this payment's business type.
 */
package com.solronex.pay;

import android.content.DialogInterface;

/** 担保处理中：查看订单列表 */
class GuaranteeOrderListListener implements DialogInterface.OnClickListener {
    private final BasePayFragment fragment;

    GuaranteeOrderListListener(BasePayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        OrderListJump.open(fragment);
    }
}
