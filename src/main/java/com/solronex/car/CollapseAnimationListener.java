/*
 * Fixes the arrow at 0 degrees once the collapse animation ends.
 */
package com.solronex.car;

import android.view.animation.Animation;

/** 价格说明收起后箭头朝下 */
class CollapseAnimationListener implements Animation.AnimationListener {
	private final ChaufOrderFillActivity activity;

	CollapseAnimationListener(ChaufOrderFillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The animation is cleared first and the rotation property set afterwards. Without this
		// the arrow would jump back to its pre-animation angle.
		activity.arrowIcon.clearAnimation();
		activity.arrowIcon.setRotation(0f);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
