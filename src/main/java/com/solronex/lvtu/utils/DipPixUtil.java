/*
 * Converts density-independent pixels to physical pixels with the display density, and wraps the
 * display's width and height in pixels in a small immutable holder.
 */
package com.solronex.lvtu.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * dip/pixel conversion and the screen size.
 */
public final class DipPixUtil {
	private DipPixUtil() {
	}

	public static int dip2px(Context context, float dip) {
		// Adding 0.5 before truncating rounds non-negative results to the nearest pixel: 3 dip at
		// density 1.5 is 4.5, which gives 5.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static DisplayRect getWindowDiaplay(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Sizes follow the current orientation of the display metrics.
		return new DisplayRect(dm.widthPixels, dm.heightPixels);
	}

	public static class DisplayRect {
		private final int width;
		private final int height;

		public DisplayRect(int width, int height) {
			this.width = width;
			this.height = height;
		}

		public int getWidth() {
			return width;
		}

		public int getHeight() {
			return height;
		}
	}
}
