/*
 * Toggles whether a tapped passenger is checked, then refreshes the list and the summary. Checking
 * a passenger that fails isPassengerValid shows the invalid-passenger dialog instead. Unchecking a
 * passenger always succeeds.
 */
package com.solronex.flight;

import android.view.View;
import android.widget.AdapterView;

import com.solronex.model.response.uc.Passenger;

/** 点击乘机人：勾选或取消勾选；信息不全的乘机人先提示修改 */
class PassengerItemClickListener implements AdapterView.OnItemClickListener {
    private final FlightPassengerListActivity activity;

    PassengerItemClickListener(FlightPassengerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        if (!(item instanceof Passenger)) {
            return;
        }
        Passenger passenger = (Passenger) item;
        // Validity is tested only when checking, so a checked passenger can still be unchecked
        // even if its data no longer passes.
        if (!passenger.isCheck() && !activity.isPassengerValid(passenger)) {
            activity.showInvalidPassengerDialog(passenger);
            return;
        }
        passenger.setCheck(!passenger.isCheck());
        // The redraw and the summary update come after the toggle, so both show the new state.
        activity.passengerAdapter.notifyDataSetChanged();
        activity.updateSummary();
    }
}
