/*
 * Confirm button of the phone check for a locally stored order. It finds the first text input
 * inside the dialog's view and compares its trimmed text with the order's contact phone. On a
 * match it requests the order detail by phone, and the reply goes to the activity's handler.
 */
package com.solronex.railway;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.solronex.model.param.railway.RailwayOrderDetailParam;
import com.solronex.model.response.railway.RailwayOrderListResult;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;

/**
 * 本地订单验证：输入的手机号与下单联系人手机号相同时，按手机号查询订单详情。
 */
class LocalOrderSureListener implements DialogInterface.OnClickListener {
    private final RailwayOrderListActivity activity;
    private final View validatorView;
    private final RailwayOrderListResult.Order order;

    LocalOrderSureListener(RailwayOrderListActivity activity, View validatorView, RailwayOrderListResult.Order order) {
        this.activity = activity;
        this.validatorView = validatorView;
        this.order = order;
    }

    /**
     * Depth-first search: it checks the view itself, then each child in order, and returns the
     * first EditText it finds, or null when there is none.
     */
    static EditText findInput(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findInput(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EditText input = findInput(validatorView);
        // If no input is found, the phone is empty, which fails the check below.
        String phone = input == null ? "" : input.getText().toString().trim();
        // The match must be exact after trimming, and a null contactPhone never matches. On a
        // mismatch a toast is shown and no request is sent.
        if (TextUtils.isEmpty(phone) || !phone.equals(order.contactPhone)) {
            activity.showToast("手机号码与订单联系人手机号不一致");
            return;
        }
        RailwayOrderDetailParam param = new RailwayOrderDetailParam();
        // detailType 1 is the phone-based lookup, the same value OrderDetailAction uses when
        // nobody is logged in.
        param.detailType = 1;
        param.contactPhone = phone;
        param.orderNo = order.orderNo;
        param.extra = order.extra;
        Request.startRequest(param, ServiceMap.RAILWAY_ORDER_DETAIL, activity.mHandler,
                Request.RequestFeature.BLOCK, Request.RequestFeature.CANCELABLE);
    }
}
