package com.solronex;

import com.solronex.nlp.NLPGeneralSearchActivity;
import com.solronex.view.TabIndicator;

/** The voice tab has no page: tapping it opens the voice search instead of switching tabs. */
public class TabChangeListener extends TabIndicator.ResultAdapter {
    private final MainActivity activity;

    public TabChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTabChange(int newIndex) {
        if (newIndex == 0) {
            activity.qStartActivity(NLPGeneralSearchActivity.class);
            return true;
        }
        return false;
    }
}
