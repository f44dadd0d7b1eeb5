/*
 * Dialog click handler that re-runs the list screen's search with its stored listParam, for any
 * button pressed.
 */
package com.solronex.flight;

import android.content.DialogInterface;

/** 列表数据过期：按当前条件重新搜索 */
class RefreshDialogListener implements DialogInterface.OnClickListener {
    private final FlightListActivity<?, ?> activity;

    RefreshDialogListener(FlightListActivity<?, ?> activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // When no search parameters are stored, the click does nothing and no request is made.
        if (activity.listParam != null) {
            activity.search(activity.listParam);
        }
    }
}
