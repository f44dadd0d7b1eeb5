/*
 * Common request parameters plus the message type filter and the start position for paging.
 */
package com.solronex.model.param.push;

import com.solronex.model.param.BaseCommonParam;

public class PushMsgBoxParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;
	/** -1 全部, 1、2 为分类. */
	public int msgType;
	/** 起始位置. */
	public int start;
}
