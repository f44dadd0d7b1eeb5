/*
 * Drives the city screen from its search box. afterTextChanged shows or hides the delete button.
 * It then either fills searchAdapter with searchCities(keyword) and shows state 3, or, for blank
 * input, returns to the column the radio group selects.
 */
package com.solronex.localman;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** 城市搜索框: 有字时列出匹配的城市 (showState 3), 清空时回到当前一栏 */
public class SearchTextWatcher implements TextWatcher {
    private final LocalmanCitysActivity activity;

    public SearchTextWatcher(LocalmanCitysActivity activity) {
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
        // This uses the untrimmed length, so a box holding only spaces shows the delete button
        // while the screen stays in browse mode.
        activity.deleteButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        if (keyword.length() == 0) {
            activity.showState(activity.radioButton2.isChecked() ? 2 : 1);
        } else {
            // The data is set before the state change, so state 3 appears with the new matches
            // already in place.
            activity.searchAdapter.setData(activity.searchCities(keyword));
            activity.showState(3);
        }
    }
}
