/*
 * Pauses the recommendation pager's auto-scroll while it is touched. Down and move remove the
 * activity's autoScrollTask from the touched view's queue, and up or cancel queue it again after
 * 4000 ms.
 */
package com.solronex.railway;

import android.view.MotionEvent;
import android.view.View;

/** 手指按住推荐机票时停止轮播，抬起后 4 秒再继续。 */
class PagerTouchListener implements View.OnTouchListener {
    private final RailwayListActivity activity;

    PagerTouchListener(RailwayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                v.removeCallbacks(activity.autoScrollTask);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Removing before posting keeps at most one pending copy of the task when several
                // up or cancel events arrive.
                v.removeCallbacks(activity.autoScrollTask);
                v.postDelayed(activity.autoScrollTask, 4000);
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling, and with
        // it paging, still runs.
        return false;
    }
}
