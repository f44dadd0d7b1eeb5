/*
 * Lists LocationItem choices in the platform's one-line row layout, each row showing the item's
 * toString; the fragment argument is not kept.
 */
package com.solronex;

import android.content.Context;
import android.widget.ArrayAdapter;

/** The fixed location choices, one row each. */
public class LocationAdapter extends ArrayAdapter<LocationItem> {
    public LocationAdapter(ConfigurationActivity.LocationFragment fragment, Context context, LocationItem[] locations) {
        super(context, android.R.layout.simple_list_item_1, locations);
    }
}
