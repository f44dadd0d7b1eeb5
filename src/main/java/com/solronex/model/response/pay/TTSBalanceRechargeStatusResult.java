/*
 * Reports a balance recharge's status inside data, with price, success flag and message. These are
 * the same three fields RechargeBalanceResult holds directly.
 */
package com.solronex.model.response.pay;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable.BaseData;

/**
 * 余额充值状态查询
 * 
 *
 */
public class TTSBalanceRechargeStatusResult extends BaseResult {

	private static final long serialVersionUID = 1L;

	/**
	 * 发送支付余额等待而已的result
	 * 
	 */
	public static class TTSBalanceRechargeStatusData implements BaseData {
		/**
		 * Defaults of 0, false and "" mean an unset status reads as unpaid and unsuccessful with
		 * no message.
		 */
		private static final long serialVersionUID = 1L;
		/**
		 * 返回支付的钱数
		 */
		public double price = 0;
		/**
		 * 是否成功
		 */
		public boolean flag = false;
		/**
		 * 返回提示
		 */
		public String statusmsg = "";
	}
	public TTSBalanceRechargeStatusData data;

	public static final String TAG = "TTSBalanceRechargeStatusResult";

}
