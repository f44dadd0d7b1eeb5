/*
 * Confirm handler for the booking notice dialog. It goes on with the agent captured at
 * construction, passing the canLogin flag from the activity's loaded detail result to
 * contactAgent, so detailResult and its data must be loaded before the dialog is shown.
 */
package com.solronex.flight;

import android.content.DialogInterface;

import com.solronex.model.response.flight.FlightAgent;

/** 确认预订须知后继续预订该代理商 */
class ContinueBookListener implements DialogInterface.OnClickListener {
    private final FlightMultiwayOtaListActivity activity;
    private final FlightAgent agent;

    ContinueBookListener(FlightMultiwayOtaListActivity activity, FlightAgent agent) {
        this.activity = activity;
        this.agent = agent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.contactAgent(activity.detailResult.data.canLogin, agent);
    }
}
