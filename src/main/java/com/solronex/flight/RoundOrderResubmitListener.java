/*
 * Dialog click handler that sends the stored order request again to the fill screen's mHandler.
 * Before sending, it sets confirmNoCheck when the payload is a round-trip submit param.
 */
package com.solronex.flight;

import android.content.DialogInterface;

import com.solronex.model.param.flight.FlightRoundOrderSubmitParam;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;

/** 用户确认后不再检查，重新提交订单（往返） */
class RoundOrderResubmitListener implements DialogInterface.OnClickListener {
    private final FlightOrderFillActivity activity;
    private final NetworkParam param;

    RoundOrderResubmitListener(FlightOrderFillActivity activity, NetworkParam param) {
        this.activity = activity;
        this.param = param;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other payload type is sent unchanged. The flag is set on the shared param object, so
        // every later send of this same param carries it too.
        if (param.param instanceof FlightRoundOrderSubmitParam) {
            ((FlightRoundOrderSubmitParam) param.param).confirmNoCheck = true;
        }
        Request.startRequest(param, activity.mHandler);
    }
}
