/*
 * Handles only MSG_FILTER, whose obj is the keyword: null or empty switches the activity to view
 * 0, anything else refills the adapter from filterCountries and shows view 1. Other messages
 * return false, so they are left unhandled.
 */
package com.solronex.utils.suggestion;

import android.os.Handler;
import android.os.Message;

/** Shows the countries matching the keyword, or the whole list for an empty keyword. */
public class CountryCallback implements Handler.Callback {
    static final int MSG_FILTER = 0x3001;
    private final CountryActivity activity;

    public CountryCallback(CountryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != MSG_FILTER) {
            return false;
        }
        String keyword = (String) msg.obj;
        if (keyword == null || keyword.length() == 0) {
            activity.switchView(0);
        } else {
            activity.defaultAdapter.setData(activity.filterCountries());
            activity.switchView(1);
        }
        return true;
    }
}
