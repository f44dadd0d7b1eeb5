/*
 * Returns to RailwayDetailActivity2 with no extras through the activity's qBackToActivity, so the
 * user can choose another vendor.
 */
package com.solronex.railway;

import android.content.DialogInterface;

/** 暂无支付通道，重新下单：回到报价页另选代理商。 */
class ReorderListener implements DialogInterface.OnClickListener {
    private final RailwayOrderFillActivity activity;

    ReorderListener(RailwayOrderFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.qBackToActivity(RailwayDetailActivity2.class, null);
    }
}
