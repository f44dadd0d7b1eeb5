/*
 * When the station filter menu closes, this unchecks the filter toggle if it is still on, so the
 * button matches the closed menu.
 */
package com.solronex.railway;

import android.widget.CompoundButton;

import com.solronex.R;
import com.solronex.view.slidemenu.SlidingMenu;

/** 车站列表的筛选菜单被滑动关闭（未点确定）时，把筛选按钮复位。 */
class MenuClosedHandler implements SlidingMenu.OnClosedListener {
    private final RailwayStationListActivity activity;

    MenuClosedHandler(RailwayStationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClosed() {
        // While checkListenerEnabled is false, the toggle is left as it is.
        if (!activity.checkListenerEnabled) {
            return;
        }
        CompoundButton toggle = (CompoundButton) activity.findViewById(R.id.tg_station_filter);
        if (toggle != null && toggle.isChecked()) {
            // The listener is detached while unchecking so that the activity's checked handler
            // does not run on this change, then it is attached again.
            toggle.setOnCheckedChangeListener(null);
            toggle.setChecked(false);
            toggle.setOnCheckedChangeListener(activity);
        }
    }
}
