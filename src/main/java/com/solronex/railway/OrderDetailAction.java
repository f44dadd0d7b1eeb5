/*
 * Builds an order detail request from the payment result screen. The order number, extra and
 * contact phone come from submitResult when it holds order info, and from detailResult otherwise.
 * The login state then sets the lookup type and the user fields, and the reply goes to the
 * activity's handler.
 */
package com.solronex.railway;

import android.view.View;

import com.solronex.model.param.railway.RailwayOrderDetailParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.session.UserSession;

/**
 * 查看订单详情：登录用户按用户查询，未登录按下单手机号查询；结果由 RAILWAY_ORDER_DETAIL 处理。
 */
class OrderDetailAction implements View.OnClickListener {
    private final RailwayTTSPayResultActivity activity;

    OrderDetailAction(RailwayTTSPayResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RailwayOrderDetailParam param = new RailwayOrderDetailParam();
        // submitResult wins only when its data and orderInfo are both present; the contact phone
        // is copied only when a contact exists.
        if (activity.submitResult != null && activity.submitResult.data != null
                && activity.submitResult.data.orderInfo != null) {
            param.orderNo = activity.submitResult.data.orderInfo.orderNo;
            param.extra = activity.submitResult.data.extra;
            if (activity.submitResult.data.orderInfo.contact != null) {
                param.contactPhone = activity.submitResult.data.orderInfo.contact.phone;
            }
        } else if (activity.detailResult != null && activity.detailResult.data != null) {
            param.orderNo = activity.detailResult.data.orderNo;
            param.extra = activity.detailResult.data.extra;
            param.contactPhone = activity.detailResult.data.contactPhone;
        }
        // A logged-in user gets type 0 with uuid, name and id. Otherwise type 1 relies on the
        // contactPhone filled in above.
        if (UserSession.getInstance().isLoggedIn()) {
            param.detailType = 0;
            param.uuid = UserSession.getInstance().getUuid();
            param.userName = UserSession.getInstance().getUserName();
            param.userid = UserSession.getInstance().getUserId();
        } else {
            param.detailType = 1;
        }
        Request.startRequest(param, ServiceMap.RAILWAY_ORDER_DETAIL, activity.mHandler,
                Request.RequestFeature.BLOCK, Request.RequestFeature.CANCELABLE);
    }
}
