/*
 * Ends the price panel's expand animation by swapping the arrow icon to the downward triangle.
 * Start and repeat events are ignored.
 */
package com.solronex.hotel;

import android.view.animation.Animation;

import com.solronex.R;

/**
 * After the price panel opened the arrow points down.
 */
public class ExpandAnimListener implements Animation.AnimationListener {
	private final HotelOrderFillActivity activity;

	public ExpandAnimListener(HotelOrderFillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// clearAnimation detaches the finished animation from the icon before the new drawable is
		// set.
		activity.unfoldIcon.clearAnimation();
		activity.unfoldIcon.setImageResource(R.drawable.ic_tri_down);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
