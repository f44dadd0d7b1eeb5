/*
 * Retry button after an order submission. It restarts the same request parameter unchanged, with
 * responses going to the order fill activity's handler.
 */
package com.solronex.flight;

import android.content.DialogInterface;

import com.solronex.net.NetworkParam;
import com.solronex.net.Request;

/** 重新提交订单（单程） */
class OrderRetryListener implements DialogInterface.OnClickListener {
    private final FlightOrderFillActivity activity;
    private final NetworkParam param;

    OrderRetryListener(FlightOrderFillActivity activity, NetworkParam param) {
        this.activity = activity;
        this.param = param;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // No flags change here, unlike the resubmit path, which sets confirmNoCheck first.
        Request.startRequest(param, activity.mHandler);
    }
}
