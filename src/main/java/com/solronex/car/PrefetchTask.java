/*
 * Runnable that sleeps 300 ms on the thread it runs on. It gives up if interrupted or if the
 * activity is finishing; otherwise it posts three 800 ms animations to the UI thread.
 */
package com.solronex.car;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/** 接送机首页打开后稍等片刻，播放楼、车、飞机的入场动画 */
class PrefetchTask implements Runnable {
	private final CarRootActivity activity;

	PrefetchTask(CarRootActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(300);
		} catch (InterruptedException e) {
			return;
		}
		if (activity.isFinishing()) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				start(activity.animBuilding, new AlphaAnimation(0f, 1f));
				// The car starts one parent width to the left of its place and slides straight in.
				// The plane starts one of its own widths to the left and one of its own heights
				// below, so it moves diagonally into place.
				start(activity.animCar, new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1f,
						Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f));
				start(activity.animPlane, new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f,
						Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f));
			}
		});
	}

	private static void start(View view, Animation animation) {
		// Null views are skipped, so when one of the three views is absent the others still
		// animate.
		if (view != null) {
			animation.setDuration(800);
			view.startAnimation(animation);
		}
	}
}
