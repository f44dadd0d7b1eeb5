/*
 * Confirms a local order from a dialog. The phone number typed into the dialog's content view must
 * equal the order's contact number. Only then does it start an order detail request with the order
 * id, that number and the screen width. A mismatch only shows a toast, and the button's which
 * value is not read.
 */
package com.solronex.sight;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.solronex.model.param.sight.SightOrderDetailParam;
import com.solronex.model.response.sight.SightOrderListResult;
import com.solronex.net.Request;

/** 本地订单验证：输入的手机号与订单联系人一致时，按手机号取订单详情。 */
class ValidateClickListener implements DialogInterface.OnClickListener {
    private final SightOrderListActivity activity;
    private final View contentView;
    private final SightOrderListResult.Order order;

    ValidateClickListener(SightOrderListActivity activity, View contentView, SightOrderListResult.Order order) {
        this.activity = activity;
        this.contentView = contentView;
        this.order = order;
    }

    /**
     * Depth-first search that returns the first EditText in child order, starting with the view
     * itself. Returns null if the tree holds none.
     */
    private static EditText findInput(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findInput(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EditText input = findInput(contentView);
        // No input field gives an empty string, which the check below rejects the same way as a
        // mismatch.
        String phone = input == null ? "" : input.getText().toString().trim();
        // The comparison is exact after trimming, so a null order.mobile never matches.
        if (TextUtils.isEmpty(phone) || !phone.equals(order.mobile)) {
            activity.showToast("手机号码与订单联系人手机号不一致");
            return;
        }
        SightOrderDetailParam param = new SightOrderDetailParam();
        param.orderId = order.orderId;
        param.mobile = phone;
        // Screen width in pixels, as text; a width of 1080 is sent as "1080".
        param.imgSize = activity.getResources().getDisplayMetrics().widthPixels + "";
        Request.startRequest(param, SightServiceMap.SIGHT_ORDER_DETAIL, activity.mHandler,
                Request.RequestFeature.BLOCK, Request.RequestFeature.CANCELABLE);
    }
}
