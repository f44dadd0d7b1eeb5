package com.solronex.utils.suggestion;

import android.view.MotionEvent;
import android.view.View;

/** A touch on the title's toggle puts the keyboard away. */
public class TouchListener implements View.OnTouchListener {
    private final CityActivity activity;

    public TouchListener(CityActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.hideSoftInput();
        }
        return false;
    }
}
