package com.solronex.lvtu.common;

import android.os.Build;

/**
 * Platform features the running Android version offers.
 */
public final class ApiHelper {
	private ApiHelper() {
	}

	/** The media store has width and height columns from API 16 on. */
	public static final boolean HAS_GET_EXIF_WIDTH_AND_HEIGHT = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
}
