/*
 * Passes the activity straight up; all filtering and the toast come from WechatInputFilter.
 */
package com.solronex.car;

import com.solronex.utils.BaseActivity;

/** 同 WechatInputFilter */
class TaxiWechatInputFilter extends WechatInputFilter {
	TaxiWechatInputFilter(BaseActivity activity) {
		super(activity);
	}
}
