/*
 * Picks which certificate a passenger with several certificates uses this time, then marks that
 * passenger checked and redraws their row.
 */
package com.solronex.railway;

import android.content.DialogInterface;
import android.view.View;

import com.solronex.model.response.uc.Passenger;

/** 乘客有多个证件时，选定本次使用的证件并勾选该乘客。 */
class CertTypeSelectListener implements DialogInterface.OnClickListener {
    private final RailwayPassengerListActivity activity;
    private final String[] certsDesc;
    private final Passenger passenger;
    private final View view;

    CertTypeSelectListener(RailwayPassengerListActivity activity, String[] certsDesc, Passenger passenger, View view) {
        this.activity = activity;
        this.certsDesc = certsDesc;
        this.passenger = passenger;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A which outside the description array changes nothing, and the dialog stays open.
        if (which < 0 || which >= certsDesc.length) {
            return;
        }
        // which indexes both certsDesc and certs, so the two lists must have the same order and
        // length.
        passenger.cardType = passenger.certs.get(which).type;
        activity.adapter.setItemChecked(view, true);
        passenger.setCheck(true);
        // The row is rebound through the PassengerViewHolder stored in the view's tag, so the view
        // must be one the adapter created. The finish button is refreshed afterwards to count the
        // newly checked passenger.
        activity.adapter.bindViewHolder(activity.getContext(), passenger, (PassengerViewHolder) view.getTag());
        activity.updateFinishButton();
        dialog.dismiss();
    }
}
