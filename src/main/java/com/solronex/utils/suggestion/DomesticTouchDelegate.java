package com.solronex.utils.suggestion;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

/** Touching the domestic side index jumps the list to the section under the finger. */
public class DomesticTouchDelegate extends TouchDelegate {
    private final CityActivity activity;

    public DomesticTouchDelegate(CityActivity activity, Rect bounds, View delegate) {
        super(bounds, delegate);
        this.activity = activity;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (activity.domesticSectionHeight <= 0) {
            return false;
        }
        int section = (int) (event.getY() / activity.domesticSectionHeight);
        activity.domesticList.setSelection(activity.domesticAdapter.getPositionForSection(section));
        return true;
    }
}
