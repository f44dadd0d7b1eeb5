/*
 * Cancel button for a pre-booking prompt on the multiway agent list activity. It only dismisses
 * the clicked dialog.
 */
package com.solronex.flight;

import android.content.DialogInterface;

/** 取消预订 */
class PrebookCancelListener implements DialogInterface.OnClickListener {
    private final FlightMultiwayOtaListActivity activity;

    PrebookCancelListener(FlightMultiwayOtaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
