/*
 * Shows a pressable banner: inflating its layout starts an endlessly pulsing light and, after a
 * delay, the arrow's frame animation. While a finger is down, a mask overlay is shown. The pressed
 * flag is set on down and cleared by hideMask, and it decides whether lifting the finger fires
 * performClick, so a gesture that drifts out of bounds never clicks.
 */
package com.solronex.view.car;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solronex.R;

import qunar.lego.compat.BitmapHelper;

public class FastAirportView extends RelativeLayout implements Animation.AnimationListener {
	private LinearLayout maskView;
	private ImageView lightView;
	private ImageView arrowView;
	private boolean pressed;

	public FastAirportView(Context context) {
		super(context);
		init();
	}

	public FastAirportView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FastAirportView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		inflate(getContext(), R.layout.fast_airport, this);
		maskView = (LinearLayout) findViewById(R.id.llMask);
		lightView = (ImageView) findViewById(R.id.ivLight);
		arrowView = (ImageView) findViewById(R.id.ivArrowing);
		// Fades lightView from transparent to opaque over 1600 ms, then reverses, repeating
		// forever.
		fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
		fadeAnimation.setDuration(1600);
		fadeAnimation.setRepeatMode(Animation.REVERSE);
		fadeAnimation.setRepeatCount(Animation.INFINITE);
		try {
			// The cast throws if the arrow's drawable is not an AnimationDrawable, and the catch
			// below keeps init from failing in that case.
			final AnimationDrawable arrowAnim = (AnimationDrawable) arrowView
					.getDrawable();
			if (arrowAnim != null) {
				// start the arrow frame animation after a short delay
				postDelayed(new Runnable() {
					@Override
					public void run() {
						arrowAnim.start();
					}
				}, 300);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		lightView.startAnimation(fadeAnimation);
	}

	private void hideMask() {
		pressed = false;
		maskView.setVisibility(GONE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			maskView.setVisibility(VISIBLE);
			pressed = true;
			// consume the down event to keep receiving the rest of the gesture
			return true;
		}
		case MotionEvent.ACTION_UP: {
			// Read the flag before hideMask clears it.
			boolean isPressed = pressed;
			hideMask();
			if (isPressed) {
				performClick();
			}
			return true;
		}
		case MotionEvent.ACTION_MOVE: {
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			// Bounds are widened by this slop so that small jitter near the edge does not cancel
			// the press; e.g. with a slop of 20 px on a 200 px wide view, x from -20 to 219 still
			// counts as inside.
			float slop = BitmapHelper.dip2px(getContext(), 10.0f);
			boolean inChild = (x >= -slop && y >= -slop
					&& x < (getWidth() + slop) && y < (getHeight() + slop));
			if (inChild) {
				return true;
			} else {// slide out...
				break;
			}
		}
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
			break;
		default:
			return true;
		}

		// Reached by moving out of bounds, cancel or outside events; clearing pressed here means a
		// later up event will not click.
		hideMask();
		return true;
	}

	private AlphaAnimation fadeAnimation;

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
