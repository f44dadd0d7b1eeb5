/*
 * Switches the city screen between its two columns when the radio choice changes, but leaves it
 * alone while the search box holds text.
 */
package com.solronex.localman;

import android.widget.RadioGroup;

import com.solronex.R;

/** 国内/国外切换: 正在搜索时留在搜索结果, 否则显示所选一栏 (showState 1、2) */
public class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    private final LocalmanCitysActivity activity;

    public RadioCheckListener(LocalmanCitysActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Whitespace-only input counts as empty, matching SearchTextWatcher's trim.
        if (activity.searchEditText.getText().toString().trim().length() > 0) {
            return;
        }
        // Any id other than rb2 selects state 1.
        activity.showState(checkedId == R.id.rb2 ? 2 : 1);
    }
}
