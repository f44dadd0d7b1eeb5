/*
 * Shows a list of passengers that are passed in the activity bundle under "passengers". The screen
 * closes itself when that list is missing or empty. On save, the list is written back to the same
 * bundle so a recreated screen can read it again.
 */
package com.solronex.gb;

import android.os.Bundle;
import android.widget.ListView;

import com.solronex.R;
import com.solronex.model.response.gb.GroupbuyOrderDetailResult.Passenger;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.QArrays;
import com.solronex.utils.inject.ViewInject;

import java.util.ArrayList;

public class GroupbuyPassengerListActivity extends BaseFlipActivity {

    @ViewInject(id = android.R.id.list)
    private ListView passengerList;
    private ArrayList<Passenger> passengers;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        myBundle.putSerializable("passengers", passengers);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.groupbuy_passenger_list);
        setTitleBar("旅客信息详情", true);

        if (myBundle != null) {
            // The stored value is cast to a passenger list without a type check.
            passengers = (ArrayList<Passenger>) myBundle.getSerializable("passengers");
        }
        if (QArrays.isEmptyCollection(passengers)) {
            finish();
        } else {
            // The adapter is given the same list instance that is saved with the state.
            PassengerListAdapter adapter = new PassengerListAdapter(this, passengers);
            passengerList.setAdapter(adapter);
        }
    }

}
