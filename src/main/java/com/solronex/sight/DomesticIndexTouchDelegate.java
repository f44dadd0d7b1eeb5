/*
 * Maps a touch on the domestic city side index to a list section in proportion to its height, and
 * jumps the domestic list to that section's first position.
 */
package com.solronex.sight;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

/** 触摸国内城市的字母索引，列表跳到手指下的那一节。 */
class DomesticIndexTouchDelegate extends TouchDelegate {
    private final SightCitiesActivity activity;

    DomesticIndexTouchDelegate(SightCitiesActivity activity, Rect bounds, View delegateView) {
        super(bounds, delegateView);
        this.activity = activity;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = activity.adapter1.getSections().size();
        int height = activity.sideIndex1.getHeight();
        // With no sections or a bar that is not laid out yet there is nothing to divide by, so the
        // touch is left unhandled.
        if (count == 0 || height <= 0) {
            return false;
        }
        // For example, 20 sections on a 400 px bar with a touch at y = 130 gives 130 × 20 / 400 =
        // 6.5, which becomes section 6. A touch outside the bar gives a value outside 0 to
        // count−1, and that value is passed on unchanged.
        int section = (int) (event.getY() * count / height);
        activity.listView1.setSelection(activity.adapter1.getPositionForSection(section));
        return true;
    }
}
