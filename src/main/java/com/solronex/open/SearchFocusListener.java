/*
 * When the search box gains focus while empty or holding only whitespace, the activity switches to
 * its type list; losing focus or having text changes nothing.
 */
package com.solronex.open;

import android.view.View;

/** Focusing an empty search box shows the type list. */
public class SearchFocusListener implements View.OnFocusChangeListener {
    private final LocalLifeSuggestionActivity activity;

    public SearchFocusListener(LocalLifeSuggestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && activity.searchEditText.getText().toString().trim().length() == 0) {
            activity.switchView(activity.preTypeListView);
        }
    }
}
