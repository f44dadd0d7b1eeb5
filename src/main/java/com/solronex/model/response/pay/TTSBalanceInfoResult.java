/*
 * Returns the user's balance-account details: balance, account name, registered phone, pay flag,
 * an activation requirement and reserved notices. payNeedFields states whether a password or a
 * phone-based password must be entered, using PayNeedField entries.
 */
package com.solronex.model.response.pay;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable.BaseData;
import com.solronex.utils.JsonParseable;

import java.util.List;

/**
 * 乘客中心余额查询
 * 
 *
 */
public class TTSBalanceInfoResult extends BaseResult {

	private static final long serialVersionUID = 1L;

	/**
	 * 保留内容
	 * 
	 */
	public static class Notice implements JsonParseable {
		private static final long serialVersionUID = 1L;
		public String title;
		public String content;
	}

	/**
	 * 支付需要的字段
	 * 
	 */
	public static class PayNeedField implements JsonParseable {
		/**
		 * valid is a boolean although its comment gives 1/0, and orderNum picks the keyboard (1
		 * secure, 0 normal) rather than an order.
		 */
		private static final long serialVersionUID = 1L;
		public String title = "";
		/** 1:显示 0：不显示 **/
		public boolean valid;
		/** 1:安全键盘 0：普通键盘 **/
		public int orderNum;
	}

	/**
	 * 支付需要的字段
	 * 
	 */
	public static class PayNeedFields implements JsonParseable {
		private static final long serialVersionUID = 1L;
		/** 密码或者手机号后6位 ***/
		public PayNeedField phonepwd;
		/** 密码 ***/
		public PayNeedField password;
	}

	/**
	 * 余额和账号信息
	 * 
	 */
	public static class TTSBalanceInfoData implements BaseData {
		/**
		 * When needActive is true, an activation request must be sent before the balance data is
		 * shown.
		 */
		private static final long serialVersionUID = 1L;
		/**
		 * 返回 余额
		 */
		public double balance = 0;
		/**
		 * 返回 账户名
		 */
		public String accountName = "";
		/**
		 * 返回 用户的支付密码 ，需要就输入，不需要就不输入
		 */
		public PayNeedFields payNeedFields;
		/**
		 * 返回用户注册手机号
		 */
		public String accountPhone = "";
		/** 返回用户支付标志 66交通银行 ***/
		public String payType = "";
		/** true 在展示 数据前必须发送激活请求 ***/
		public boolean needActive;
		/** 预留字段 **/
		public List<Notice> notices;
	}

	public static final String TAG = "TTSBalanceResult";

	public TTSBalanceInfoData data;
}
