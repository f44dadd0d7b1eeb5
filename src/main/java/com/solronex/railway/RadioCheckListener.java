/*
 * Swaps the detail list between two adapters, both built from the same ticketInfos and kept on the
 * activity, then expands every group of the one now shown. Nothing happens until the activity's
 * detailResult and its data exist.
 */
package com.solronex.railway;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;

import com.solronex.R;

/**
 * 切换"按代理商"（rb_ota）与"按坐席"两种报价列表，同时显示车次信息。
 */
class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    private final RailwayDetailActivity2 activity;

    RadioCheckListener(RailwayDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (activity.detailResult == null || activity.detailResult.data == null) {
            return;
        }
        // The station line view is refreshed on every switch, whenever the train data is present.
        if (activity.stationLineView != null && activity.detailResult.data.train != null) {
            activity.stationLineView.setData(activity.detailResult.data.train, activity.detailParam);
        }
        ExpandableListView listView = activity.listView.getRefreshableView();
        if (checkedId == R.id.rb_ota) {
            // Each adapter is created on first use and cached on the activity, so switching back
            // reuses the same instance instead of rebuilding it from ticketInfos.
            if (activity.vendorSelector == null) {
                activity.vendorSelector = new VendorSelector(activity, activity.detailResult.data.ticketInfos, activity);
            }
            listView.setAdapter(activity.vendorSelector);
        } else {
            if (activity.bookingSelector == null) {
                activity.bookingSelector = new BookingSelector(activity, activity.detailResult.data.ticketInfos, activity);
            }
            listView.setAdapter(activity.bookingSelector);
        }
        if (activity.descView != null) {
            // The description view shows only when the chosen adapter has no groups.
            activity.descView.setVisibility(listView.getExpandableListAdapter().getGroupCount() == 0 ? View.VISIBLE : View.GONE);
        }
        // Every group of the newly set adapter is expanded right after each switch.
        for (int i = 0; i < listView.getExpandableListAdapter().getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }
}
