/*
 * Keeps an IndicatorView in step with an adapter view's selection. Each selected position is
 * passed to setPosition, and clearing the selection changes nothing.
 */
package com.solronex.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * 图片廊选中一张时，指示点跟着走
 */
class IndicatorSelectionListener implements AdapterView.OnItemSelectedListener {
    private final IndicatorView indicator;

    IndicatorSelectionListener(IndicatorView indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position is passed on unchanged, so the indicator and adapter must count items the
        // same way.
        indicator.setPosition(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
