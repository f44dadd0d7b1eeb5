/*
 * Shows a short or a long toast with the given text; it must be called on a thread with a looper,
 * normally the main thread.
 */
package com.solronex.lvtu.utils;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {
	private ToastUtils() {
	}

	public static void showShortToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showLongToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}
}
