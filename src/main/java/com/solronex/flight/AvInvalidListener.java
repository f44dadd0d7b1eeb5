/*
 * Confirming the expired quote notice hands control to FlightDetailActivity.backToOtaList for the
 * detail screen.
 */
package com.solronex.flight;

import android.content.DialogInterface;

/** 报价已失效，返回报价列表重新搜索 */
class AvInvalidListener implements DialogInterface.OnClickListener {
    private final FlightDetailActivity activity;

    AvInvalidListener(FlightDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FlightDetailActivity.backToOtaList(activity);
    }
}
