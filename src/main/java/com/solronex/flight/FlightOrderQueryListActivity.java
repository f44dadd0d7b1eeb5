/*
 * Activity that only inflates the flight order query list layout on creation, adding nothing
 * beyond its base class.
 */
package com.solronex.flight;

import android.os.Bundle;

import com.solronex.R;
import com.solronex.utils.BaseFlipActivity;

public class FlightOrderQueryListActivity extends BaseFlipActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_order_query_list);
        
    }
}
