/*
 * Double tap zooms the map in one level through the activity's map controller. Without a
 * controller it returns false, so the tap counts as unhandled.
 */
package com.solronex.sight;

import android.view.GestureDetector;
import android.view.MotionEvent;

/** 地图上双击放大一级。 */
class MapGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final SightListActivity activity;

    MapGestureListener(SightListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (activity.mapController != null) {
            activity.mapController.zoomIn();
            return true;
        }
        return false;
    }
}
