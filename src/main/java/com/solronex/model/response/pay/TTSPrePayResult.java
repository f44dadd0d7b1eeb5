/*
 * Holds the response before paying. Its data payload carries the pay form and its submit
 * parameters, the pay URL and domain, price-change texts and paying tips. It also nests details
 * for plugin pay, WeiXin pay and the pay type. Inside TTSPrePayData the name PayInfo resolves to
 * the nested PayInfo class, because a member class shadows the same-named class in the package.
 * Only PayTypeInfo comes from the imported package-level PayInfo.
 */
package com.solronex.model.response.pay;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable.BaseData;
import com.solronex.model.response.pay.PayInfo.PayTypeInfo;
import com.solronex.utils.JsonParseable;

public class TTSPrePayResult extends BaseResult {
	public static final String TAG = "TTSPrePayResult";

	private static final long serialVersionUID = 1L;
	public TTSPrePayData data;
	public static class TTSPrePayData implements BaseData {
		private static final long serialVersionUID = 1L;
		public String payForm;
		// 提交支付表单需要参数
		public String tgq, newprice, oldprice, qorderid, extparams;
		// 提交支付表单的type和btype
		public String payType;
		public String business;
		
		public String payWrapperId;
		public String succMatchURL;
		
		public String domain;
		public String payURL;
		
		public String tgqTitle;

		// 涨价
		public String changePriceTitle;
		public String changePriceContent;
		
		public PayInfo payInfo;
		
		public WeiXinPayInfo weixinPayInfo;
		
		public PayTypeInfo payTypeInfo;
		
		public String payingTip1;
		public String payingTip2;
	}
	
	public static class PayInfo implements JsonParseable{
		private static final long serialVersionUID = 1L;
		
		public String pluginPayType;
		public String payURL;
		public String alipayRSAPublic; 
	}
	
	/**
	 * Holds the fields of a WeiXin app payment request, from the app and partner ids to the sign
	 * string, all kept as received strings.
	 */
	public static class WeiXinPayInfo implements JsonParseable{
		private static final long serialVersionUID = 1L;
		
		public String appId;
		public String partnerId;
		public String prepayId;
		public String nonceStr;
		public String timeStamp;
		public String packageValue;
		public String sign;
	}
}
