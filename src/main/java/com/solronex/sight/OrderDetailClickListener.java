/*
 * Requests the detail of the order just paid, using the session user and the order id and contact
 * phone from whichever order result the activity holds. The request is sent to the activity's
 * handler with the BLOCK and ADD_CANCELSAMET features.
 */
package com.solronex.sight;

import android.view.View;

import com.solronex.model.param.sight.SightOrderDetailParam;
import com.solronex.net.Request;
import com.solronex.utils.session.UserSession;

/** 查看刚支付的订单详情；结果由 SIGHT_ORDER_DETAIL 处理。 */
class OrderDetailClickListener implements View.OnClickListener {
    private final SightTTSPayResultActivity activity;

    OrderDetailClickListener(SightTTSPayResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SightOrderDetailParam param = new SightOrderDetailParam();
        param.uname = UserSession.getInstance().getUserName();
        param.uuid = UserSession.getInstance().getUuid();
        param.userId = UserSession.getInstance().getUserId();
        // orderResult takes priority over orderDetailResult; if neither has data, orderId and
        // mobile keep their default values.
        if (activity.orderResult != null && activity.orderResult.data != null) {
            param.orderId = activity.orderResult.data.orderId;
            param.mobile = activity.orderResult.data.contactPhone;
        } else if (activity.orderDetailResult != null && activity.orderDetailResult.data != null) {
            param.orderId = activity.orderDetailResult.data.orderId;
            param.mobile = activity.orderDetailResult.data.contactPhone;
        }
        // The screen width in pixels is sent as a string, for example "1080".
        param.imgSize = activity.getResources().getDisplayMetrics().widthPixels + "";
        Request.startRequest(param, SightServiceMap.SIGHT_ORDER_DETAIL, activity.mHandler,
                Request.RequestFeature.BLOCK, Request.RequestFeature.ADD_CANCELSAMET);
    }
}
