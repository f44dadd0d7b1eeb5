package com.solronex.sight;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

/** 触摸国外城市的字母索引，列表跳到手指下的那一节。 */
class ForeignIndexTouchDelegate extends TouchDelegate {
    private final SightCitiesActivity activity;

    ForeignIndexTouchDelegate(SightCitiesActivity activity, Rect bounds, View delegateView) {
        super(bounds, delegateView);
        this.activity = activity;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = activity.adapter2.getSections().size();
        int height = activity.sideIndex2.getHeight();
        if (count == 0 || height <= 0) {
            return false;
        }
        int section = (int) (event.getY() * count / height);
        activity.listView2.setSelection(activity.adapter2.getPositionForSection(section));
        return true;
    }
}
