/*
 * Dialog click handler that sends any press to onBackPressed on the multi-way quote screen, so the
 * screen reacts as it would to the back key.
 */
package com.solronex.flight;

import android.content.DialogInterface;

/** 航班信息已过期：返回列表刷新 */
class ReloadSureListener implements DialogInterface.OnClickListener {
    private final FlightMultiwayOtaListActivity activity;

    ReloadSureListener(FlightMultiwayOtaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onBackPressed();
    }
}
