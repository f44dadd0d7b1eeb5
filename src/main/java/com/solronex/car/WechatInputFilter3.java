package com.solronex.car;

import com.solronex.utils.BaseActivity;

/** 同 WechatInputFilter */
class WechatInputFilter3 extends WechatInputFilter {
	WechatInputFilter3(BaseActivity activity) {
		super(activity);
	}
}
