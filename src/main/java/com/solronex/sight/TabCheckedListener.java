/*
 * Switches the order list between two segment tabs, showing one container and hiding the other. A
 * tab's orders are requested only while its result is still null.
 */
package com.solronex.sight;

import android.view.View;

import com.solronex.view.OnSegmentCheckedListener;

/** 线上订单的两个标签：0 有效订单，1 无效订单；第一次显示时加载。 */
class TabCheckedListener implements OnSegmentCheckedListener {
    private final SightOrderListActivity activity;

    TabCheckedListener(SightOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSegmentChecked(int index) {
        activity.selectedTab = index;
        activity.validContainer.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        activity.invalidContainer.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        // Once a result is set, going back to that tab does not reload it. Any index other than 0
        // or 1 hides both containers and requests nothing.
        if (index == 0 && activity.validResult == null) {
            activity.requestOrders(2, 2, activity.validLoadState);
        } else if (index == 1 && activity.invalidResult == null) {
            activity.requestOrders(1, 2, activity.invalidLoadState);
        }
    }
}
