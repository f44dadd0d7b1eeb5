/*
 * Confirm handler for the phone check dialog of a locally stored order. It reads the phone typed
 * into the dialog's content view and validates it. It then builds an order detail request from the
 * list item at the captured position and sends it through the activity's handler, which receives
 * the response.
 */
package com.solronex.flight;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.solronex.R;
import com.solronex.model.param.flight.FlightOrderDetailParam;
import com.solronex.model.response.flight.FlightLocalOrderInfoList.FlightLocalOrderInfo;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.PhoneValidator;

/** 本地订单：用预订手机号验证后查看订单详情 */
class ConfirmClickListener implements DialogInterface.OnClickListener {
    private final FlightOrderListActivity activity;
    private final View contentView;
    private final AdapterView<?> parent;
    private final int position;

    ConfirmClickListener(FlightOrderListActivity activity, View contentView, AdapterView<?> parent, int position) {
        this.activity = activity;
        this.contentView = contentView;
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Surrounding spaces are trimmed, so a number entered with blanks still validates.
        String phone = ((EditText) contentView.findViewById(R.id.et_phone)).getText().toString().trim();
        // On an empty or invalid phone an alert is shown and no request is made.
        if (TextUtils.isEmpty(phone) || !PhoneValidator.isValidPhone(phone)) {
            activity.qShowAlertMessage(R.string.notice, activity.getString(R.string.phone_error));
            return;
        }
        // The item is looked up through the adapter at click time, so the stored position must
        // still match the list shown when the dialog opened.
        FlightLocalOrderInfo order = (FlightLocalOrderInfo) parent.getAdapter().getItem(position);
        FlightOrderDetailParam param = new FlightOrderDetailParam();
        param.orderNo = order.orderNo;
        param.otaType = order.otaType;
        param.domain = order.domain;
        param.mobile = phone;
        param.refer = 0;
        // Screen size is sent as "width,height", e.g. "1080,1920".
        param.imgSize = activity.getResources().getDisplayMetrics().widthPixels + "," + activity.getResources().getDisplayMetrics().heightPixels;
        // The request blocks the screen with a loading message and can be cancelled by the user.
        Request.startRequest(param, ServiceMap.FLIGHT_OM_ORDER_DETAIL_LOCAL, activity.mHandler, "正在加载中...",
                Request.RequestFeature.BLOCK, Request.RequestFeature.CANCELABLE);
    }
}
