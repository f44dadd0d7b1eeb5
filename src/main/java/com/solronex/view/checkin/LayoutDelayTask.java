/*
 * Polls PickerSeatView's last item view on the main looper. Once the view has a nonzero size, it
 * clears firstLayoutPending and calls setup with that size. Otherwise it posts itself again after
 * 50ms.
 */
package com.solronex.view.checkin;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * 设置适配器时座位还没有尺寸: 等最后一个座位排好后再按它的尺寸排表头, 没排好就50毫秒后再看(最多约2秒)
 */
class LayoutDelayTask implements Runnable {
    private final PickerSeatView view;
    /**
     * The count is kept between reposts because the same instance is posted again. There are up to
     * 40 runs in all, which is 39 reposts, about 2 seconds.
     */
    private int tries;

    LayoutDelayTask(PickerSeatView view) {
        this.view = view;
    }

    @Override
    public void run() {
        View item = view.lastItemView;
        if (!view.firstLayoutPending || item == null) {
            return;
        }
        if (item.getWidth() != 0 && item.getHeight() != 0) {
            // The flag is cleared before setup, so any other run already posted returns at once.
            view.firstLayoutPending = false;
            view.setup(item.getWidth(), item.getHeight());
        } else if (++tries < 40) {
            new Handler(Looper.getMainLooper()).postDelayed(this, 50);
        }
    }
}
