/*
 * Limits a WeChat id field to ASCII letters, digits, '_' and '-', and to MAX_LENGTH characters.
 * The inserted text is filtered character by character, then cut to the room left after the
 * replaced range. A toast follows whenever anything was removed.
 */
package com.solronex.car;

import android.text.InputFilter;
import android.text.Spanned;

import com.solronex.utils.BaseActivity;

/**
 * 微信号输入框的过滤：只留字母、数字、下划线和减号，最长 20 位；滤掉字符时提示
 */
class WechatInputFilter implements InputFilter {
	static final int MAX_LENGTH = 20;
	private final BaseActivity activity;

	WechatInputFilter(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		StringBuilder sb = new StringBuilder();
		boolean dropped = false;
		for (int i = start; i < end; i++) {
			char c = source.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '_' || c == '-') {
				sb.append(c);
			} else {
				dropped = true;
			}
		}
		// Room is 20 minus the text that survives the edit. With 18 characters and nothing
		// selected, room is 2, so pasting "ab_cd" keeps "ab".
		int room = MAX_LENGTH - (dest.length() - (dend - dstart));
		if (sb.length() > room) {
			// Clamped at 0 when the remaining text already fills or exceeds the limit.
			sb.setLength(Math.max(room, 0));
			dropped = true;
		}
		if (!dropped) {
			// null tells the view to accept the source unchanged, spans included.
			return null;
		}
		if (activity != null) {
			activity.showToast("微信号只能由字母、数字、下划线和减号组成，最多20位");
		}
		return sb.toString();
	}
}
