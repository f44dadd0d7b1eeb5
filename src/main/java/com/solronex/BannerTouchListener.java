/*
 * Pauses the shared rotate task while the banner is touched, and reposts it 4000 ms after the
 * touch ends.
 */
package com.solronex;

import android.view.MotionEvent;
import android.view.View;

/** Holds the automatic turning while a finger is on the banner, and resumes it four seconds after. */
public class BannerTouchListener implements View.OnTouchListener {
    private final LocalifeMainFragment fragment;

    public BannerTouchListener(LocalifeMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_MOVE:
            // Removing the task cancels the pending turn, so the page does not jump under the
            // finger.
            fragment.mHandler.removeCallbacks(fragment.bannerRotateTask);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // Removing before posting leaves only one turn pending.
            fragment.mHandler.removeCallbacks(fragment.bannerRotateTask);
            fragment.mHandler.postDelayed(fragment.bannerRotateTask, 4000);
            break;
        default:
            break;
        }
        // Returning false passes the event on to the pager, so swiping still works.
        return false;
    }
}
