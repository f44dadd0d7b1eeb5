/*
 * Turns touches on the city page's letter index into list jumps. The touch's y divided by the
 * index item height gives a section, which the adapter maps to a row.
 */
package com.solronex.vacation;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

/** 在第一个页签的字母索引上按下或滑动：列表跳到手指下的分组 */
class EndPointChooser extends TouchDelegate {
    private final VacationCitysActivity activity;

    EndPointChooser(VacationCitysActivity activity, Rect bounds, View delegate) {
        super(bounds, delegate);
        this.activity = activity;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touch is not handled until the item height has been measured.
        if (activity.primaryItemHeight <= 0) {
            return false;
        }
        // For example, y 130 with a height of 40 gives section 3; getPositionForSection clamps
        // out-of-range sections.
        int section = (int) (event.getY() / activity.primaryItemHeight);
        activity.primaryCityList.setSelection(activity.primaryAdapter.getPositionForSection(section));
        return true;
    }
}
