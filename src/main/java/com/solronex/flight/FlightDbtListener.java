/*
 * Close handler for the explanation dialog on the flight search fragment; a click only calls
 * close(false) on the dialog.
 */
package com.solronex.flight;

import com.solronex.view.DbtDialog;
import com.solronex.view.DbtDialogListener;

/** 杀熟说明框：关闭 */
class FlightDbtListener implements DbtDialogListener {
    private final FlightSearchFragment fragment;

    FlightDbtListener(FlightSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DbtDialog dialog) {
        dialog.close(false);
    }
}
