/*
 * Fixes the arrow at 180 degrees once the expand animation ends.
 */
package com.solronex.car;

import android.view.animation.Animation;

/** 价格说明展开后箭头朝上 */
class ExpandAnimationListener implements Animation.AnimationListener {
	private final ChaufOrderFillActivity activity;

	ExpandAnimationListener(ChaufOrderFillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The animation is cleared before setRotation so the final angle stays after the animation
		// is removed.
		activity.arrowIcon.clearAnimation();
		activity.arrowIcon.setRotation(180f);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
