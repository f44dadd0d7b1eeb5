package com.solronex.utils.suggestion;

import android.content.DialogInterface;

/** Cancelling the "locating" progress gives up the nearby search. */
public class LocationCancelListener implements DialogInterface.OnCancelListener {
    private final HotelKeywordsSuggestionActivity activity;

    public LocationCancelListener(HotelKeywordsSuggestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.nearbyHandled = true;
        activity.stopRequestLocation();
    }
}
