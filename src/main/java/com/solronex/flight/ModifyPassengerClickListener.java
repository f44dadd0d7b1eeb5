/*
 * Opens the passenger-add screen to edit a passenger from the list, handing over the list
 * activity's current state. The bundle carries the TTSAV result, the passenger to edit, the full
 * passenger list result, the currently checked passengers and an isFromList flag. The edit's
 * result returns to the list activity under request code 1.
 */
package com.solronex.flight;

import android.content.DialogInterface;
import android.os.Bundle;

import com.solronex.model.response.uc.Passenger;

/** 乘机人信息有误：去修改 */
class ModifyPassengerClickListener implements DialogInterface.OnClickListener {
    private final FlightPassengerListActivity activity;
    private final Passenger passenger;

    ModifyPassengerClickListener(FlightPassengerListActivity activity, Passenger passenger) {
        this.activity = activity;
        this.passenger = passenger;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("FlightInterTTSAVResult", activity.ttsavResult);
        bundle.putSerializable("editPassenger", passenger);
        bundle.putSerializable("PassengerListResult", activity.passengerListResult);
        bundle.putSerializable("addedPassengers", activity.passengerAdapter.getCheckedPassengers());
        // This marks that the edit screen was opened from the passenger list.
        bundle.putBoolean("isFromList", true);
        activity.qStartActivityForResult(FlightPassengerAddActivity.class, bundle, 1);
    }
}
