/*
 * Leaves the order fill flow for MainActivity, passing RAILWAY_ORDER_LIST under intent_to, so the
 * order can be paid later from the order list.
 */
package com.solronex.railway;

import android.content.DialogInterface;
import android.os.Bundle;

import com.solronex.MainActivity;
import com.solronex.utils.MainConstants;

/** 暂无支付通道，稍后重试：回到订单列表，之后可从订单支付。 */
class RetryPayListener implements DialogInterface.OnClickListener {
    private final RailwayOrderFillActivity activity;

    RetryPayListener(RailwayOrderFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Bundle bundle = new Bundle();
        // The enum value goes in as a Serializable extra, so the reader must use the same
        // intent_to key.
        bundle.putSerializable("intent_to", MainConstants.INTENT_TO.RAILWAY_ORDER_LIST);
        activity.qBackToActivity(MainActivity.class, bundle);
    }
}
