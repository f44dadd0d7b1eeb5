/*
 * Switches the city screen between its tab lists and a search result list as the user types a city
 * name.
 */
package com.solronex.sight;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** 输入城市名：有内容时列出匹配的城市，清空后回到所在的标签。 */
class SuggestTextWatcher implements TextWatcher {
    private final SightCitiesActivity activity;

    SuggestTextWatcher(SightCitiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String keyword = s.toString().trim();
        // The delete button follows the untrimmed length, so input of only spaces shows it while
        // the screen still returns to a tab.
        activity.deleteButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        if (keyword.length() == 0) {
            // State 2 when tab2Button is checked, else 1. State 3 shows the search results set
            // just before it.
            activity.showState(activity.tab2Button.isChecked() ? 2 : 1);
        } else {
            activity.resultAdapter.setData(SightCitiesActivity.searchCities(activity, keyword));
            activity.showState(3);
        }
    }
}
