/*
 * Builds coloured status text from HTML font markup and turns integer colours into "#RRGGBB"
 * strings.
 */
package com.solronex.gb;

import android.text.Html;

/**
 * 订单状态文字按颜色着色（颜色为 "#RRGGBB"）。
 */
final class StatusTextHelper {

	private StatusTextHelper() {
	}

	static CharSequence colorText(String text, String color) {
		if (text == null) {
			return "";
		}
		// Escaping the text keeps characters such as < and & in a status from being read as
		// markup.
		return Html.fromHtml("<font color='" + color + "'>" + Html.escapeHtml(text) + "</font>");
	}

	/** 服务端给的整数颜色（不含透明度）转成 "#RRGGBB" */
	static String colorToHex(int color) {
		return String.format("#%06X", color & 0xFFFFFF);
	}
}
