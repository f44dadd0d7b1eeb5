/*
 * When the flip animation ends, the switcher shows the target side and the activity updates its
 * views for that mode. Child 0 is the side that also needs refreshMap.
 */
package com.solronex.hotel;

import android.view.animation.Animation;

/**
 * End of the map/list flip: the other side shows.
 */
public class AnimationEndListener implements Animation.AnimationListener {
	private final HotelListActivity activity;
	private final int step;
	private final int targetChild;

	public AnimationEndListener(HotelListActivity activity, int step, int targetChild) {
		this.activity = activity;
		this.step = step;
		this.targetChild = targetChild;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The finished animation is cleared before the child changes, so the new side is drawn
		// without the old transform.
		activity.viewSwitcher.clearAnimation();
		activity.viewSwitcher.setDisplayedChild(targetChild);
		activity.updateViewsForMode(targetChild);
		if (targetChild == 0) {
			activity.refreshMap();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
