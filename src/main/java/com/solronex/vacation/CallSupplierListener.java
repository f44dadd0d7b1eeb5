/*
 * Closes the dialog first, then dials the supplier through the activity's phone-call method when
 * the loaded product detail carries a phone entry.
 */
package com.solronex.vacation;

import android.content.DialogInterface;

/** 拨打供应商电话 */
class CallSupplierListener implements DialogInterface.OnClickListener {
    private final VacationProductDetailActivity activity;

    CallSupplierListener(VacationProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Every link in the chain may still be null, for example before the detail has loaded. In
        // that case no call is made.
        if (activity.result != null && activity.result.data != null && activity.result.data.product != null
                && activity.result.data.product.tel != null) {
            activity.processAgentPhoneCall(activity.result.data.product.tel.telephone);
        }
    }
}
