/*
 * Common request parameters plus the id of one push message.
 */
package com.solronex.model.param.push;

import com.solronex.model.param.BaseCommonParam;

public class PushMsgDeleteParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;
	public String id;
}
