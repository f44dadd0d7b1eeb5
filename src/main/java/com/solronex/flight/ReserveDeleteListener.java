/*
 * Click handler for deleting a price alert. It reads the row index from the view tag, stores it as
 * selectedIndex, and asks the activity to delete the alert with that id.
 */
package com.solronex.flight;

import android.view.View;

import com.solronex.model.response.flight.FlightReserver;

/** 编辑状态下删除一条低价提醒；行的 tag 是它在列表中的位置 */
class ReserveDeleteListener implements View.OnClickListener {
    private final FlightReserveListActivity activity;

    ReserveDeleteListener(FlightReserveListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // If the tag is not an Integer or the list has not loaded yet, the click is ignored.
        if (!(v.getTag() instanceof Integer) || activity.reserverListResult == null) {
            return;
        }
        activity.selectedIndex = (Integer) v.getTag();
        FlightReserver reserver = activity.reserverListResult.data.reserveList.get(activity.selectedIndex);
        activity.deleteReserve(reserver.id);
    }
}
