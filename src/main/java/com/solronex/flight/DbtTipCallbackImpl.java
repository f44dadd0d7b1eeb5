/*
 * Close handler for the explanation dialog on the order fill page; a click only calls close(false)
 * on the dialog.
 */
package com.solronex.flight;

import com.solronex.view.DbtDialog;
import com.solronex.view.DbtDialogListener;

/** 杀熟说明框：关闭 */
class DbtTipCallbackImpl implements DbtDialogListener {
    private final FlightOrderFillActivity activity;

    DbtTipCallbackImpl(FlightOrderFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DbtDialog dialog) {
        dialog.close(false);
    }
}
