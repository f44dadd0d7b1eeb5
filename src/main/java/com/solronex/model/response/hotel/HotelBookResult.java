/*
 * Result of booking a hotel. HotelBookData carries the order number, prices, hotel and OTA contact
 * details, order status, payment info, guarantee fields and the HotelBookParam submitted; fromType
 * and TAG sit on the outer result.
 */
package com.solronex.model.response.hotel;

import com.solronex.model.param.hotel.HotelBookParam;
import com.solronex.model.response.BaseResult;
import com.solronex.model.response.pay.PayInfo;

public class HotelBookResult extends BaseResult {
	private static final long serialVersionUID = 1L;
	public HotelBookData data;
	public String fromType;
	/**
	 * Constant label equal to the class's simple name.
	 */
	public static final String TAG = "HotelBookResult";

	public static class HotelBookData implements BaseData {
		private static final long serialVersionUID = 1L;
		public String orderNo;// 订单号
		/**
		 * These amounts are strings as received, while unitPrice and totalPrize below are doubles.
		 */
		public String totalPrice;// 总价
		public String overagePrice;// 剩余
		public String prepayAmount;// 可抵用

		public String payTypeDesc;
		public String ptTypeDesc;
		public int confirmType;// 确认类型

		public String staytime;// 停留时间
		public String hotelName;// 酒店名称
		public String hotelAddress;// 酒店地址
		public String hotelPhone;// 酒店电话
		public String otaPhone;// ota电话
		public String otaName;// ota名称
		public String otaLogo;// ota图标
		public String orderStatus;// 订单状态

		public String fromDate;// 入住
		public String toDate;// 退房
		public String contactPhone;// 联系人电话

		public String preferRule;// 优惠券规则
		public String roomName;// 房型
		public String cityName;// 城市

		public String referTotalPrice;// 参考价总价
		public String referCurrencySign;// 参考价符号
		public String currencySign;// 货币符号

		public String referPriceTips;// 参考价tips
		public String deleteWarn;
		public String arriveTime;// 到店时间

		public int orderStautsColor;
		/**
		 * Numeric prices start at 0.0 until they are assigned.
		 */
		public double unitPrice = 0.0;
		public double totalPrize = 0.0;
		/**
		 * bookNum starts at 1, not 0.
		 */
		public int bookNum = 1;

		public String warmTips;// 温馨提示
		public String orderDate;// 订单日期
		public String otaOrderNo;// 预订单号
		public String smsTips; // 短信提示
		public ShareInfo shareInfo; // 分享内容
		public PayInfo payInfo; // 支付信息
		public String domain; // 支付域名
		public boolean logined; // 是否登录
		/**
		 * Of type HotelBookParam, the booking request parameter class.
		 */
		public HotelBookParam param;
		public String depositDes; // 定金描述
		public String depositPayDes; // 定金描述
		public String webFree;
		public String extra;
		public String wrapperId;
		public String otaOrderNoCode; // 预订单号对应字段
		public String hotelSeq;
		public String vouchRule; // 担保规则
		/**
		 * Held as a string, unlike the double computed by VouchRule.needVouchMoney.
		 */
		public String totalVouchMoney; // 需要输入的担保金额
		public String vouchUnlockDesc; //解锁文案

	}

}
