/*
 * Restores the price-panel arrow once the collapse animation ends, swapping it to the upward
 * image.
 */
package com.solronex.hotel;

import android.view.animation.Animation;

import com.solronex.R;

/**
 * After the price panel closed the arrow turns back to point up.
 */
public class CollapseAnimListener implements Animation.AnimationListener {
	private final HotelOrderFillActivity activity;

	public CollapseAnimListener(HotelOrderFillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The animation is cleared first so the icon rests untransformed before its image changes.
		activity.unfoldIcon.clearAnimation();
		activity.unfoldIcon.setImageResource(R.drawable.ic_tri_up);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
