/*
 * Card bin lookup request: the user id and the card number being added.
 */
package com.solronex.model.param.uc;

import com.solronex.model.param.BaseCommonParam;

/** 添加银行卡时按卡号查卡bin */
public class UCBankCardBinForAddCardParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;

	public String userId;
	public String cardNo;
}
