/*
 * Click listener bound to one segment button; a click asks the SegmentedControl to check the index
 * that button reports at click time.
 */
package com.solronex.view;

import android.view.View;

/**
 * SegmentedControl的一段被点
 */
class TabClickListener implements View.OnClickListener {
    private final SegmentedControl control;
    private final SegmentedControlButton button;

    TabClickListener(SegmentedControl control, SegmentedControlButton button) {
        this.control = control;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        control.setCheck(button.getIndex());
    }
}
