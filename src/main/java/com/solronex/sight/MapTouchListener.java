/*
 * Feeds every map touch to the activity's gesture detector, when one exists, and returns false so
 * the map view still handles the event itself.
 */
package com.solronex.sight;

import android.view.MotionEvent;
import android.view.View;

/** 地图触摸交给手势识别，地图本身照常处理。 */
class MapTouchListener implements View.OnTouchListener {
    private final SightListActivity activity;

    MapTouchListener(SightListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.gestureDetector != null) {
            activity.gestureDetector.onTouchEvent(event);
        }
        return false;
    }
}
