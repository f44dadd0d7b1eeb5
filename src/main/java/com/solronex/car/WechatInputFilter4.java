package com.solronex.car;

import com.solronex.utils.BaseActivity;

/** 同 WechatInputFilter */
class WechatInputFilter4 extends WechatInputFilter {
	WechatInputFilter4(BaseActivity activity) {
		super(activity);
	}
}
