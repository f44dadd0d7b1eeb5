/*
 * On the expired-result dialog, calls the list activity's requestSearch to search again, whichever
 * button index arrives.
 */
package com.solronex.railway;

import android.content.DialogInterface;

/** 结果已过期，确认后重新搜索。 */
class RefreshConfirmListener implements DialogInterface.OnClickListener {
    private final RailwayListActivity activity;

    RefreshConfirmListener(RailwayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.requestSearch();
    }
}
