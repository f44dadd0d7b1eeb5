/*
 * Switches the logged-in order page between three tabs: exactly one of the valid frame, the
 * invalid frame and the query view is shown, and the index is stored in tabIndex. The first two
 * tabs load their orders only while their result is still null, so later switches keep what was
 * already loaded.
 */
package com.solronex.railway;

import android.view.View;

import com.solronex.view.OnSegmentCheckedListener;

/** 登录用户订单页的三个标签：0 有效订单，1 无效订单，2 订单查询。列表第一次显示时加载。 */
class ValidInvalidTabListener implements OnSegmentCheckedListener {
    private final RailwayOrderListActivity activity;

    ValidInvalidTabListener(RailwayOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSegmentChecked(int index) {
        activity.tabIndex = index;
        activity.validFrame.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        activity.invalidFrame.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        activity.queryScrollView.setVisibility(index == 2 ? View.VISIBLE : View.GONE);
        if (index == 0 && activity.validResult == null) {
            // Tab 0 loads with 1 and its own state helper, and tab 1 with 2 and the invalid one.
            // The query tab, index 2, loads nothing here.
            activity.loadOrders(1, 2, activity.validStateHelper);
        } else if (index == 1 && activity.invalidResult == null) {
            activity.loadOrders(2, 2, activity.invalidStateHelper);
        }
    }
}
