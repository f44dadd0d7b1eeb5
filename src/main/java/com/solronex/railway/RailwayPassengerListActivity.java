/*
 * Shows the traveller's saved passengers as a checkable list so some can be chosen for a railway
 * booking, then sends the chosen ones back to the order fill screen. onCreate reads the booking
 * result, the saved passenger list and any already chosen passengers from the bundle, then
 * loadPassengers merges them into one list behind a fresh adapter. Taps toggle rows, asking for a
 * certificate type when a passenger has several. The add view opens the edit screen with request
 * code 1, and its result rebuilds the list through onActivityResult. The finish button stays
 * disabled until at least one row is checked.
 */
package com.solronex.railway;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.response.railway.RailwayOrderBookingResult;
import com.solronex.model.response.uc.Passenger;
import com.solronex.model.response.uc.PassengerListResult;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.QArrays;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.inject.ViewInject;

import java.util.ArrayList;

public class RailwayPassengerListActivity extends BaseFlipActivity {

    @ViewInject(id = R.id.ll_add_passenger)
    private LinearLayout addPassengerView;

    @ViewInject(id = android.R.id.list)
    private ListView passengerListView;

    @ViewInject(id = R.id.btn_finish)
    private Button finishButton;

    private RailwayOrderBookingResult orderBookingResult;

    private PassengerListResult passengerListResult;

    /**
     * Chosen passengers handed in by the caller or returned by the edit screen; loadPassengers
     * consumes it by removing each entry that matches a saved passenger.
     */
    private ArrayList<Passenger> addedPassengers;

    /**
     * Rows shown in the list: chosen passengers with no saved match first, then every saved
     * passenger; rebuilt on each loadPassengers call.
     */
    private ArrayList<Passenger> passengers;

    /**
     * Limit on checked passengers, read once in onCreate and checked only when finish is pressed.
     */
    private int buyTicketMax;

    PassengerListAdapter adapter;


    /**
     * Rebuilds the rows from scratch: saved passengers take the card type and insurance of a
     * matching chosen entry and become checked, the rest are unchecked with the default insurance,
     * and chosen entries left without a match are prepended.
     */
    private void loadPassengers() {
        passengers = new ArrayList<Passenger>();
        boolean checked;
        if (passengerListResult != null && passengerListResult.data != null) {
            if (!QArrays.isEmpty(passengerListResult.data.passengers)) {
                for (final Passenger passengerItem : passengerListResult.data.passengers) {
                    checked = false;
                    if (addedPassengers != null && addedPassengers.size() > 0) {
                        for (final Passenger addedPassengerItem : addedPassengers) {
                            if (addedPassengerItem.equals(passengerItem)) { // 选中，要替换掉保险和证件类型
                                passengerItem.cardType = addedPassengerItem.cardType;
                                passengerItem.bx = addedPassengerItem.bx;
                                passengerItem.setCheck(true);
                                // Removing inside the for-each works only because the loop breaks
                                // right after; whatever stays in addedPassengers afterwards has no
                                // saved counterpart.
                                addedPassengers.remove(addedPassengerItem);
                                checked = true;
                                break;
                            }

                        }
                        if (!checked) {
                            passengerItem.setCheck(false);
                            // Needs orderBookingResult.data for the default insurance; onCreate
                            // has already closed the screen when it is null.
                            passengerItem.bx = orderBookingResult.data.insuranceDefault;
                        }
                    } // full set false
                    else {
                        passengerItem.setCheck(false);
                        passengerItem.bx = orderBookingResult.data.insuranceDefault;
                    }

                }
            }
        }
        // E.g. with 3 chosen passengers of which 2 match saved entries, one checked row is added
        // here ahead of the whole saved list.
        if (addedPassengers != null && addedPassengers.size() > 0) {
            for (final Passenger addedPassengerItem : addedPassengers) {
                addedPassengerItem.setCheck(true);
                passengers.add(addedPassengerItem);
            }
        }
        if (passengerListResult != null && passengerListResult.data != null) {
            if (!QArrays.isEmpty(passengerListResult.data.passengers)) {
                passengers.addAll(passengerListResult.data.passengers);
            }
        }
        // A new adapter replaces the old one on every reload, so checks survive a reload only when
        // they were carried in addedPassengers.
        adapter = new PassengerListAdapter(this, passengers, orderBookingResult);
        passengerListView.setAdapter(adapter);
        updateFinishButton();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one onClick uses for the edit screen; a cancelled result or
        // missing data leaves the current list as it is.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 1:
                    addedPassengers = (ArrayList<Passenger>) data.getSerializableExtra("addedPassengers");
                    loadPassengers();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == null) {
            return;
        }
        if (v.equals(addPassengerView)) {
            final Bundle b = new Bundle();
            b.putSerializable("RailwayOrderBookingResult", orderBookingResult);
            // The current checks are snapshotted so the edit screen starts from what the user has
            // selected so far.
            addedPassengers = adapter.getCheckedPassengers();
            b.putSerializable("PassengerListResult", passengerListResult);
            b.putSerializable("addedPassengers", addedPassengers);
            b.putBoolean("isFromList", true);
            qStartActivityForResult(RailwayPassengerEditActivity.class, b, 1);
        } else if (v.equals(finishButton)) {
            addedPassengers = adapter.getCheckedPassengers();
            // E.g. with buyTicketMax 5, checking 6 passengers shows the limit alert and stays on
            // this screen; 5 or fewer go back.
            if (addedPassengers.size() > buyTicketMax) {
                qShowAlertMessage(R.string.notice, "一次最多只能添加" + buyTicketMax + "位乘客");
            } else {
                final Bundle b = new Bundle();
                b.putSerializable("addedPassengers", addedPassengers);
                b.putInt("key_for_new_intent", 35);
                qBackToActivity(RailwayOrderFillActivity.class, b);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_passenger_list);
        setTitleBar("选择乘客", true);
        orderBookingResult = (RailwayOrderBookingResult) myBundle.getSerializable("RailwayOrderBookingResult");
        passengerListResult = (PassengerListResult) myBundle.getSerializable("PassengerListResult");
        addedPassengers = (ArrayList<Passenger>) myBundle.getSerializable("addedPassengers");// 已添加的人
        // Without booking data there is no ticket limit or default insurance, so the screen closes
        // before any listener is attached.
        if (orderBookingResult == null || orderBookingResult.data == null) {
            finish();
        } else {
            buyTicketMax = orderBookingResult.data.buyTicketMax;

            loadPassengers();
            addPassengerView.setOnClickListener(new ActivityClickListener(this));
            passengerListView.setOnItemClickListener(this);
            finishButton.setOnClickListener(new ActivityClickListener(this));
        }
    }

    /**
     * Does nothing until the adapter exists; afterwards enables finish only when the adapter
     * reports one or more checked passengers.
     */
    final void updateFinishButton() {
        if (adapter != null) {
            if (adapter.getCheckedPassengers() == null || adapter.getCheckedPassengers().size() <= 0) {
                finishButton.setEnabled(false);
            } else {
                finishButton.setEnabled(true);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (passengers == null) {
            return;
        }
        Passenger passenger = (Passenger) passengerListView.getAdapter().getItem(position);
        if (passenger == null) {
            return;
        }
        // Unchecking updates the row view and the passenger flag together, then rebinds the row
        // and refreshes the finish button.
        if (passenger.isCheck()) {
            adapter.setItemChecked(view, false);
            passenger.setCheck(false);
            adapter.bindViewHolder(getContext(), passenger, (PassengerViewHolder) view.getTag());
            updateFinishButton();
        } else if (passenger.certs != null && passenger.certs.size() > 0) {
            if (passenger.certs.size() > 1) {
                final String[] certsDesc = new String[passenger.certs.size()];
                for (int i = 0; i < passenger.certs.size(); i++) {
                    certsDesc[i] = Passenger.getCertTypeDescByType(passenger.certs.get(i).type);
                }
                // With several certificates a dialog lists their descriptions with the first
                // preselected; this branch does not mark the passenger itself but hands it and the
                // row view to CertTypeSelectListener.
                new AlertDialogBuilder(this)
                        .setTitle("请选择证件类型")
                        .setSingleChoiceItems(certsDesc, 0, new CertTypeSelectListener(this, certsDesc, passenger, view))
                        .create()
                        .show();
            } else {
                // A single certificate becomes the card type without asking.
                passenger.cardType = passenger.certs.get(0).type;
                adapter.setItemChecked(view, true);
                passenger.setCheck(true);
                adapter.bindViewHolder(getContext(), passenger, (PassengerViewHolder) view.getTag());
                updateFinishButton();
            }
        }
    }
}
