/*
 * Maps a touch on a letter index strip to a section of secondAdapter and scrolls
 * secondCityListView to that section's first row. On ACTION_DOWN it also stores the press point in
 * the activity's shared downX/downY.
 */
package com.solronex.localman;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

/** 触摸字母索引: 列表跳到手指下那个字母的分组 */
public class SecondSideIndexTouchDelegate extends TouchDelegate {
    private final LocalmanCitysActivity activity;
    private final View indexView;

    public SecondSideIndexTouchDelegate(LocalmanCitysActivity activity, Rect bounds, View indexView) {
        super(bounds, indexView);
        this.activity = activity;
        this.indexView = indexView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = activity.secondAdapter.getSections().size();
        // With no sections or a strip of zero height there is nothing to map, and a zero height
        // would divide by zero below. Returning false leaves the event unhandled.
        if (count == 0 || indexView.getHeight() == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.downX = event.getX();
            activity.downY = event.getY();
        }
        // Touch y is scaled in float and then truncated. For example, 27 sections on a 540px strip
        // put y=100 at 100*27/540 = 5.
        int section = (int) (event.getY() * count / indexView.getHeight());
        // Clamping covers drags beyond the strip: a negative y would give -1 and y at the full
        // height would give count.
        activity.secondCityListView.setSelection(activity.secondAdapter.getPositionForSection(Math.max(0, Math.min(section, count - 1))));
        return true;
    }
}
