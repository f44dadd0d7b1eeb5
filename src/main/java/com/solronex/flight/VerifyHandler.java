/*
 * Dialog click handler that calls onRetry on the one-way quote screen, whichever button it is
 * attached to.
 */
package com.solronex.flight;

import android.content.DialogInterface;

/** 报价数据过期：确定后重新加载报价 */
class VerifyHandler implements DialogInterface.OnClickListener {
    private final FlightOnewayOtaListActivity activity;

    VerifyHandler(FlightOnewayOtaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onRetry();
    }
}
