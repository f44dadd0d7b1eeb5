/*
 * Card deletion request: the account fields, the user id and the pbankId of the card to remove.
 */
package com.solronex.model.param.uc;

import com.solronex.model.param.BaseCommonParam;

/** 删除银行卡 */
public class UCDelCardsParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;

	public String userName;
	public String uuid;
	public String userId;
	public String pbankId;
}
