/*
 * Reports a balance recharge as price, success flag and message, which default to 0, false and "".
 */
package com.solronex.model.response.pay;

import com.solronex.model.response.BaseResult;

public class RechargeBalanceResult extends BaseResult {

	private static final long serialVersionUID = 1L;

	public double	price		= 0;
	/** 是否成功 **/
	public boolean	flag		= false;
	/** 提示 **/
	public String	statusmsg	= "";
}
