/*
 * Dialog button that returns to the main activity with intent_to set to the railway order list, so
 * the order list is shown instead of the home page.
 */
package com.solronex.railway;

import android.content.DialogInterface;
import android.os.Bundle;

import com.solronex.MainActivity;
import com.solronex.utils.MainConstants;

/** 非工作时间暂不支付：订单已生成，回到火车票订单列表。 */
class CancelSubmitListener implements DialogInterface.OnClickListener {
    private final RailwayOrderFillActivity activity;

    CancelSubmitListener(RailwayOrderFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Bundle bundle = new Bundle();
        // The enum value is stored as a Serializable, so the main activity must read it back under
        // the same intent_to key.
        bundle.putSerializable("intent_to", MainConstants.INTENT_TO.RAILWAY_ORDER_LIST);
        activity.qBackToActivity(MainActivity.class, bundle);
    }
}
