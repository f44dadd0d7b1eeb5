/*
 * Reacts to each edit of the search field: it shows the clear button whenever the field holds any
 * character, goes back to list tab 1 or 2 (2 when the foreign button is checked) for an empty
 * trimmed keyword, and otherwise runs the search and switches to result tab 3.
 */
package com.solronex.utils.suggestion;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.solronex.model.SimpleCity;
import com.solronex.utils.SuggestListItem;

import java.util.List;

import qunar.lego.utils.Pair;

/** Searches the cities as the keyword changes; an empty keyword goes back to the lists. */
public class CitySearchTextWatcher implements TextWatcher {
    private final CityActivity activity;

    public CitySearchTextWatcher(CityActivity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the keyword with its results in suggestGroups before showing them; the search follows
     * the picker's type and the domestic or foreign choice.
     */
    static void search(CityActivity activity, String keyword) {
        List<SuggestListItem<SimpleCity>> list = CityActivity.searchSuggestions(activity, keyword, activity.type,
                activity.foreignButton.isChecked());
        activity.suggestGroups = new Pair<String, List<SuggestListItem<SimpleCity>>>(keyword, list);
        activity.resultAdapter.setData(list);
        activity.switchTab(3);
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
        // Uses the untrimmed length, so a field of only spaces shows the clear button while the
        // lists stay on screen.
        activity.deleteButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        if (keyword.length() == 0) {
            activity.switchTab(activity.foreignButton.isChecked() ? 2 : 1);
        } else {
            search(activity, keyword);
        }
    }
}
