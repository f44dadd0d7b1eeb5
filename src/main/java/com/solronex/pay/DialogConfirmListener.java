/*
 * Confirm handler that sends the order-link request matching the business type code. Codes "1" to
 * "5" select the flight, hotel, sight, car-merge and railway params held on the activity. Each
 * request is blocking and its reply goes to the activity's mHandler.
 */
package com.solronex.pay;

import android.content.DialogInterface;

import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.sight.SightServiceMap;

/** 确认把本机保存的该业务订单关联到当前账户 */
class DialogConfirmListener implements DialogInterface.OnClickListener {
    private final TTSSaveCardInfoActivity activity;
    private final String orderType;

    DialogConfirmListener(TTSSaveCardInfoActivity activity, String orderType) {
        this.activity = activity;
        this.orderType = orderType;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // A code with no branch, or a matching branch whose param on the activity is still null,
        // sends nothing; the dialog just closes.
        if ("1".equals(orderType) && activity.flightOrderLinkParam != null) {
            Request.startRequest(activity.flightOrderLinkParam, ServiceMap.FLIGHT_ORDER_LINK, activity.mHandler,
                    Request.RequestFeature.BLOCK);
        } else if ("2".equals(orderType) && activity.hotelOrderLinkParam != null) {
            Request.startRequest(activity.hotelOrderLinkParam, ServiceMap.HOTEL_ORDER_LINK, activity.mHandler,
                    Request.RequestFeature.BLOCK);
        } else if ("3".equals(orderType) && activity.sightOrderLinkParam != null) {
            Request.startRequest(activity.sightOrderLinkParam, SightServiceMap.SIGHT_ORDER_LINK, activity.mHandler,
                    Request.RequestFeature.BLOCK);
        } else if ("4".equals(orderType) && activity.carOrderMergeParam != null) {
            Request.startRequest(activity.carOrderMergeParam, ServiceMap.CAR_ORDER_MERGE, activity.mHandler,
                    Request.RequestFeature.BLOCK);
        } else if ("5".equals(orderType) && activity.railwayOrderLinkParam != null) {
            Request.startRequest(activity.railwayOrderLinkParam, ServiceMap.RAILWAY_ORDER_LINK, activity.mHandler,
                    Request.RequestFeature.BLOCK);
        }
    }
}
