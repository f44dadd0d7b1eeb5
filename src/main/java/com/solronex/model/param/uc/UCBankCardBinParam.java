/*
 * Card binding request: the user id and login name, the blank-free card number, cvv2, the mobile,
 * the validity month and year, and the received SMS code.
 */
package com.solronex.model.param.uc;

import com.solronex.model.param.BaseCommonParam;

/** 添加(绑定)银行卡 */
public class UCBankCardBinParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;

	public String userId;
	public String loginName;
	public String cardIdWithNoBlank;
	public String cvv2;
	public String mobile;
	public String validMonth;
	public String validYear;
	public String smscode;
}
