/*
 * When run, calls ShrinkTextView.initChildViews, so the work waits until the task is posted and
 * executed.
 */
package com.solronex.view.checkin;

/** 布局里的子视图加进来以后再取内容视图、加“查看更多” */
class ShrinkInitTask implements Runnable {
    private final ShrinkTextView view;

    ShrinkInitTask(ShrinkTextView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.initChildViews();
    }
}
