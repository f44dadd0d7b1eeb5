/*
 * Formats epoch milliseconds with the given pattern in the China locale, building a new formatter
 * on each call so no formatter is shared between threads.
 */
package com.solronex.lvtu.sdk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class CalendarUtility {
	private CalendarUtility() {
	}

	public static String millis2CalendarString(long millis, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
	}
}
