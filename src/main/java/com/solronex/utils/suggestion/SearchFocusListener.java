package com.solronex.utils.suggestion;

import android.view.View;

/** The search box of a suggestion page: the keyboard comes with focus and goes without it. */
public class SearchFocusListener implements View.OnFocusChangeListener {
    private final com.solronex.utils.BaseActivity activity;

    public SearchFocusListener(HotelKeywordsSuggestionActivity activity) {
        this.activity = activity;
    }

    public SearchFocusListener(RailwayStationSuggestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            activity.hideSoftInput();
        }
    }
}
