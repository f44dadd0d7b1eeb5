/*
 * Maps the title bar radio group to the cities screen's states. R.id.rb2 shows state 2, and any
 * other checked id shows state 1.
 */
package com.solronex.sight;

import android.widget.RadioGroup;

import com.solronex.R;

/** 标题栏"国内/国外"切换。 */
class TabCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    private final SightCitiesActivity activity;

    TabCheckedChangeListener(SightCitiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.showState(checkedId == R.id.rb2 ? 2 : 1);
    }
}
