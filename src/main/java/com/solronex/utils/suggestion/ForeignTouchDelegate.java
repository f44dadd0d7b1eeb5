package com.solronex.utils.suggestion;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

/** Touching the foreign side index jumps the list to the section under the finger. */
public class ForeignTouchDelegate extends TouchDelegate {
    private final CityActivity activity;

    public ForeignTouchDelegate(CityActivity activity, Rect bounds, View delegate) {
        super(bounds, delegate);
        this.activity = activity;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (activity.foreignSectionHeight <= 0) {
            return false;
        }
        int section = (int) (event.getY() / activity.foreignSectionHeight);
        activity.foreignList.setSelection(activity.foreignAdapter.getPositionForSection(section));
        return true;
    }
}
