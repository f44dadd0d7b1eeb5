package com.solronex.utils.suggestion;

import android.widget.RadioGroup;

import com.solronex.R;

/** The domestic/foreign toggle: shows that list, or repeats the search for that kind of city. */
public class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    private final CityActivity activity;

    public RadioCheckListener(CityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        String keyword = activity.searchEdit.getText().toString().trim();
        if (keyword.length() > 0) {
            CitySearchTextWatcher.search(activity, keyword);
        } else {
            activity.switchTab(checkedId == R.id.rb2 ? 2 : 1);
        }
    }
}
