/*
 * Segment listener that records the chosen tab and shows one of two panes: index 0 shows
 * localLayout, index 1 shows queryScrollView.
 */
package com.solronex.railway;

import android.view.View;

import com.solronex.view.OnSegmentCheckedListener;

/** 本地订单页的两个标签：0 本地订单，1 订单查询。 */
class LocalQueryTabListener implements OnSegmentCheckedListener {
    private final RailwayOrderListActivity activity;

    LocalQueryTabListener(RailwayOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSegmentChecked(int index) {
        activity.tabIndex = index;
        // Any index other than 0 or 1 hides both panes.
        activity.localLayout.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        activity.queryScrollView.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
    }
}
