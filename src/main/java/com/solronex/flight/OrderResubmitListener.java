/*
 * Resends an order submission after the user confirms. It sets confirmNoCheck on whichever of the
 * two submit parameter types the request carries, then restarts the same request. Responses go to
 * the order fill activity's handler.
 */
package com.solronex.flight;

import android.content.DialogInterface;

import com.solronex.model.param.flight.FlightInterOrderSubmitParam;
import com.solronex.model.param.flight.FlightOrderSubmitParam;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;

/** 用户确认后不再检查，重新提交订单（单程） */
class OrderResubmitListener implements DialogInterface.OnClickListener {
    private final FlightOrderFillActivity activity;
    private final NetworkParam param;

    OrderResubmitListener(FlightOrderFillActivity activity, NetworkParam param) {
        this.activity = activity;
        this.param = param;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The two submit types are cast one by one. Any other param type is resent unchanged.
        if (param.param instanceof FlightOrderSubmitParam) {
            ((FlightOrderSubmitParam) param.param).confirmNoCheck = true;
        } else if (param.param instanceof FlightInterOrderSubmitParam) {
            ((FlightInterOrderSubmitParam) param.param).confirmNoCheck = true;
        }
        // The same NetworkParam object is reused, so the flag set above goes out with the request.
        Request.startRequest(param, activity.mHandler);
    }
}
