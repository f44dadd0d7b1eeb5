/*
 * Cubic ease-out, f(t) = (t−1)³ + 1: f(0)=0, f(0.5)=0.875, f(1)=1.
 */
package com.solronex.uc;

import android.view.animation.Interpolator;

/** 登录页左右滑动：先快后慢 */
class SlideInterpolator implements Interpolator {
	@Override
	public float getInterpolation(float t) {
		t -= 1.0f;
		return t * t * t + 1.0f;
	}
}
