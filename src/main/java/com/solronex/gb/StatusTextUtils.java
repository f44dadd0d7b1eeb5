/*
 * A thin pass-through to StatusTextHelper for formatting colours and colouring text, with no logic
 * of its own.
 */
package com.solronex.gb;

/**
 * 订单详情里券状态的着色，同 StatusTextHelper。
 */
final class StatusTextUtils {

	private StatusTextUtils() {
	}

	static String formatColor(int color) {
		return StatusTextHelper.colorToHex(color);
	}

	static CharSequence colorize(String text, String color) {
		return StatusTextHelper.colorText(text, color);
	}
}
