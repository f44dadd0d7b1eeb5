/*
 * A Runnable that smoothly scrolls the activity's subject scroll view to horizontal offset x. It
 * does nothing while that view is null.
 */
package com.solronex.visa;

/** 选中的类别在类别条右侧时，把类别条滚到右边使其可见 */
class DelayedScrollTask implements Runnable {
	private final VisaProductListActivity activity;
	private final int x;

	DelayedScrollTask(VisaProductListActivity activity, int x) {
		this.activity = activity;
		this.x = x;
	}

	@Override
	public void run() {
		if (activity.subjectScrollView != null) {
			activity.subjectScrollView.smoothScrollTo(x, 0);
		}
	}
}
