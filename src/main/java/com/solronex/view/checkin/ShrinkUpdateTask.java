/*
 * Reads shortText when it runs, not when it is made. Does nothing when contentView is still null.
 */
package com.solronex.view.checkin;

/** 先显示缩短的文字 */
class ShrinkUpdateTask implements Runnable {
    private final ShrinkTextView view;

    ShrinkUpdateTask(ShrinkTextView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.contentView != null) {
            view.contentView.setText(view.shortText);
        }
    }
}
