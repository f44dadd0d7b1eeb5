/*
 * Confirm handler for an insurance alert shown above another dialog. Pressing it closes that
 * underlying dialog, which is passed in with the position chosen there.
 */
package com.solronex.flight;

import android.content.DialogInterface;

/** 确认保险提示后，关闭原来的选择框 */
class InsuranceAlertConfirmListener implements DialogInterface.OnClickListener {
    private final FlightOrderFillActivity activity;
    /**
     * This is the dialog beneath the alert, and it is the only one dismissed here.
     */
    private final DialogInterface parent;
    private final int parentWhich;

    InsuranceAlertConfirmListener(FlightOrderFillActivity activity, DialogInterface parent, int which) {
        this.activity = activity;
        this.parent = parent;
        this.parentWhich = which;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With a null parent, this handler dismisses nothing.
        if (parent != null) {
            parent.dismiss();
        }
    }
}
