/*
 * Subclass with no behavior of its own. Everything comes from the superclass, built with the given
 * activity.
 */
package com.solronex.car;

import com.solronex.utils.BaseActivity;

/** 同 WechatInputFilter */
class CarDetailWechatInputFilter extends WechatInputFilter {
	CarDetailWechatInputFilter(BaseActivity activity) {
		super(activity);
	}
}
