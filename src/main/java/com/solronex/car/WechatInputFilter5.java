package com.solronex.car;

import com.solronex.utils.BaseActivity;

/** 同 WechatInputFilter */
class WechatInputFilter5 extends WechatInputFilter {
	WechatInputFilter5(BaseActivity activity) {
		super(activity);
	}
}
