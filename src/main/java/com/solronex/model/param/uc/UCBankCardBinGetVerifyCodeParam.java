/*
 * SMS code request for adding a card: the account fields, the user id and login name, the card
 * number with and without blanks, a mobile number and cvv2.
 */
package com.solronex.model.param.uc;

import com.solronex.model.param.BaseCommonParam;

/** 添加银行卡时获取短信验证码 */
public class UCBankCardBinGetVerifyCodeParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;

	public String userName;
	public String uuid;
	public String userId;
	public String loginName;
	public String cardId;
	public String cardIdWithNoBlank;
	public String mobile;
	public String cvv2;
}
