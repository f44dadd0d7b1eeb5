/*
 * Drives the city page's search box. Each edit shows the clear icon only for non-blank text. Once
 * city data is loaded, it also switches between the full list (page 1) and the prefix matches
 * (page 3).
 */
package com.solronex.vacation;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** 城市搜索框：有文字时列出以它开头的城市（页面3），清空后回到城市列表（页面1） */
class CitySearchWatcher implements TextWatcher {
    private final VacationCitysActivity activity;

    CitySearchWatcher(VacationCitysActivity activity) {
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
        // The text is trimmed, so input of only spaces counts as empty and returns to the full
        // list.
        String text = s.toString().trim();
        activity.deleteIcon.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
        // Before city data arrives, only the clear icon is updated and the page stays as it is.
        if (activity.cityResult == null || activity.cityResult.data == null) {
            return;
        }
        if (text.length() == 0) {
            VacationCitysActivity.switchPage(activity, 1);
        } else {
            // Matches are filled in before switching, so page 3 opens showing the current results.
            activity.searchAdapter.setData(VacationCitysActivity.findCitiesByPrefix(activity, text));
            VacationCitysActivity.switchPage(activity, 3);
        }
    }
}
