/*
 * Pauses the fragment's auto-scroll task while the banner is touched and reposts it 4000 ms after
 * the touch ends or is cancelled. Returning false leaves every event to the pager, so swiping
 * still works.
 */
package com.solronex;

import android.view.MotionEvent;
import android.view.View;

/** Holds the automatic turning while a finger is on the banner, and resumes it four seconds after. */
public class MainBannerTouchListener implements View.OnTouchListener {
    private final MainFragment fragment;

    public MainBannerTouchListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_MOVE:
            fragment.mHandler.removeCallbacks(fragment.autoScrollTask);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // Removing before posting prevents two queued copies of the task after repeated
            // touches.
            fragment.mHandler.removeCallbacks(fragment.autoScrollTask);
            fragment.mHandler.postDelayed(fragment.autoScrollTask, 4000);
            break;
        default:
            break;
        }
        return false;
    }
}
