/*
 * Carries the result of a card-number (BIN) lookup for payment. The top level holds a flag, a
 * status and a message, and CardBinData names the card and the pay-mode status. CardBinData also
 * holds either a web-pay target (WapPayInfo) or a bind-card item (NoCardPayItem). NoCardPayItem
 * lists the bank, vendor, agreement and bind URLs, and its BankNeedFields says which card-holder
 * details must be collected.
 */
package com.solronex.model.response.pay;

import com.solronex.model.response.BaseResult;
import com.solronex.model.response.WarmTip;
import com.solronex.utils.JsonParseable;

/**
 * 获取BIN支付返回结果
 *
 *
 */
public class CardBinResult extends BaseResult{

	public static final String TAG = "CardBinResult";

	private static final long serialVersionUID = 1L;

	/**
	 * The result and CardBinData each have their own status and statusmsg, and nothing here copies
	 * one to the other, so callers must read the level they need.
	 */
	public boolean flag;

	public int status;
	public String statusmsg;

	public CardBinData data;

	public static class CardBinData implements JsonParseable{
		private static final long serialVersionUID = 1L;

		/** -1绑卡支付链接 */
		public String payType;

		/** -1为获取不到支付类型，1为支持银行快捷支付，2为网页支付. */
		public int status;
		/** 卡号.*/
        public String cardNo;
        /** 状态描述. */
        public String statusmsg;
        public WapPayInfo wapPayInfo;
        /**
         * Field name uses a lower-case "c" (nocardPayItem) while its type is NoCardPayItem, and
         * input keys must match the field name.
         */
        public NoCardPayItem nocardPayItem ;
	}


	public static class NoCardPayItem implements JsonParseable{

		private static final long serialVersionUID = 1L;
		/** 是否支持绑卡. */
		public boolean isSupportBind;
		/** 是否app支持bind. */
        public String isAppSupportBind;
        /** 银行id. */
        public String bankId;
        /** Vender Id. */
        public String venderId;
        /** 额度提供商. */
        public String quota;
        /** 最低还款额提供商. */
        public String credit;
        /**贷记 or 储蓄卡 */
        public String cardType;

        /**
         * Describes which card-holder inputs the bank requires for binding.
         */
        public BankNeedFields bankNeedFields;
        /**支付协议地址 */
        public String agreementUrl;

        /**app的https绑卡地址*/
        public String appHttpsPayURL;

        /**H5的https绑卡地址*/
        public String wapHttpsPayURL;

        public String venderName;
        public String name;
        /**绑卡活动文案提示，有文案展示活动入口*/
        public String bandcardActivities;
        /**绑卡充值规则说明*/
        public String bandcardRule;

        /**
         * Kept as a string like CardBinData.payType, where -1 marks the bind-card payment link.
         */
        public String payType;
        /** 银行Logo*/
        public String bankLogoUrl;
        
		/** 温馨提示. */
        public WarmTip warmTip;
	}
	/**
	 * Holds only a bank id and a vendor id, the same pair that NoCardPayItem carries.
	 */
	public static class WapPayInfo implements JsonParseable{
		private static final long serialVersionUID = 1L;
        public String bankId;
        public String venderId;
	}

	public static class BankNeedFields implements JsonParseable{
		private static final long serialVersionUID = 1L;
        /**
         * Each required input reuses TTSBankListResult.BankNeedField, and these fields have no
         * initializer, so any not assigned stay null.
         */
        public TTSBankListResult.BankNeedField phone;
        public TTSBankListResult.BankNeedField cardHolderName;
        public TTSBankListResult.BankNeedField cardHolderId;
        public TTSBankListResult.BankNeedField idType;
        public TTSBankListResult.BankNeedField expiredDate;
        public TTSBankListResult.BankNeedField cvv2;
        public TTSBankListResult.BankNeedField telCode;
	}

	
}
