/*
 * Button handler for a DbtDialog on the flight detail screen. It closes that dialog by calling
 * close(false) and does nothing else.
 */
package com.solronex.flight;

import com.solronex.view.DbtDialog;
import com.solronex.view.DbtDialogListener;

/** 杀熟说明框：关闭 */
class PriceDialogListener implements DbtDialogListener {
    private final FlightDetailActivity activity;

    PriceDialogListener(FlightDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DbtDialog dialog) {
        dialog.close(false);
    }
}
