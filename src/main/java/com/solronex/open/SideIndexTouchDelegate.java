/*
 * Maps a touch on the side letter index to a city-list section by its share of the index height
 * and scrolls the list to that section.
 */
package com.solronex.open;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

/** Touching the letter index jumps the city list to the group under the finger. */
public class SideIndexTouchDelegate extends TouchDelegate {
    private final LocalLifeCityActivity activity;
    private final View indexView;

    public SideIndexTouchDelegate(LocalLifeCityActivity activity, Rect bounds, View indexView) {
        super(bounds, indexView);
        this.activity = activity;
        this.indexView = indexView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = activity.cityAdapter.getSections().size();
        // With no sections or an index of zero height the event is left unhandled, which also
        // avoids dividing by zero.
        if (count == 0 || indexView.getHeight() == 0) {
            return false;
        }
        activity.sideIndexOffset = event.getY();
        // For example, 10 sections, height 500 and y 260 give 5.2, truncated to 5; a y outside the
        // index is clamped to 0..count-1 below.
        int section = (int) (event.getY() * count / indexView.getHeight());
        activity.cityList.setSelection(activity.cityAdapter.getPositionForSection(Math.max(0, Math.min(section, count - 1))));
        return true;
    }
}
