package com.solronex.car;

import com.solronex.utils.BaseActivity;

/** 同 WechatInputFilter */
class WechatInputFilter2 extends WechatInputFilter {
	WechatInputFilter2(BaseActivity activity) {
		super(activity);
	}
}
