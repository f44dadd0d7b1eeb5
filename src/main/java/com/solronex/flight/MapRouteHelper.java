/*
 * Dialog button on the flight list activity. It finishes the activity, closing the list screen and
 * returning to whatever screen started it.
 */
package com.solronex.flight;

import android.content.DialogInterface;

/** 用户不看推荐结果：返回搜索页 */
class MapRouteHelper implements DialogInterface.OnClickListener {
    private final FlightListActivity<?, ?> activity;

    MapRouteHelper(FlightListActivity<?, ?> activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
