/*
 * Completes the flip between the map and the list on the last-minute screen. When the animation
 * ends, the switcher's animation is cleared and the target side is shown; start and repeat events
 * are ignored.
 */
package com.solronex.hotel;

import android.view.animation.Animation;

/**
 * End of the last-minute map/list flip: the other side shows.
 */
public class FlipAnimationListener implements Animation.AnimationListener {
	private final LastMinListActivity activity;
	private final int step;
	private final int targetChild;

	public FlipAnimationListener(LastMinListActivity activity, int step, int targetChild) {
		this.activity = activity;
		this.step = step;
		this.targetChild = targetChild;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.viewSwitcher.clearAnimation();
		// targetChild is the switcher child index fixed at construction, and it is shown only
		// after the animation has fully ended.
		activity.viewSwitcher.setDisplayedChild(targetChild);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
