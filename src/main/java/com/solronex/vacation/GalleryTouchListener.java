/*
 * Suspends the detail page's flip gesture while a finger is on the image gallery.
 */
package com.solronex.vacation;

import android.view.MotionEvent;
import android.view.View;

/** 拖动图片画廊时暂停滑动返回，松手后恢复 */
class GalleryTouchListener implements View.OnTouchListener {
    private final VacationProductDetailActivity activity;

    GalleryTouchListener(VacationProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // Flipping is turned back on only by up or cancel; down and move turn it off.
        activity.setFlipEnabled(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL);
        // Returns false so the gallery still receives the touch and can scroll.
        return false;
    }
}
