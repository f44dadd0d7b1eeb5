/*
 * Bank card list request: the account's uname and uuid, the user id and an image size string.
 */
package com.solronex.model.param.uc;

import com.solronex.model.param.BaseCommonParam;

/** 我的银行卡列表 */
public class UCBankListParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;

	public String userName;
	public String uuid;
	public String userId;
	public String imgSize;
}
