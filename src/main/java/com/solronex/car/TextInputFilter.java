/*
 * Adds nothing of its own; the constructor hands the activity to WechatInputFilter, which does all
 * the filtering.
 */
package com.solronex.car;

import com.solronex.utils.BaseActivity;

/** 评价页微信号输入框的过滤，同 WechatInputFilter */
class TextInputFilter extends WechatInputFilter {
	TextInputFilter(BaseActivity activity) {
		super(activity);
	}
}
