/*
 * Closes the notice that the agent is outside its service hours on the multi-leg quote list;
 * nothing else follows.
 */
package com.solronex.flight;

import android.content.DialogInterface;

/** 代理商不在服务时间：知道了 */
class AgentClosedSureListener implements DialogInterface.OnClickListener {
    private final FlightMultiwayOtaListActivity activity;

    AgentClosedSureListener(FlightMultiwayOtaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
