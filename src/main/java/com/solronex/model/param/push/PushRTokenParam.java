/*
 * Common request parameters plus the client id issued by the push service.
 */
package com.solronex.model.param.push;

import com.solronex.model.param.BaseCommonParam;

public class PushRTokenParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;
	/** 推送服务给的 client id. */
	public String token;
}
