/*
 * Holds a car-service order as shown on the payment page. It carries the order's id, status,
 * route, vendor, price, pre-authorisation amount, receipt details and rules, plus the PayInfo the
 * payment step needs. Numeric codes such as serviceType, tradeMode, needReceipt and fromType are
 * stored raw, and the value meanings are given in the field comments.
 */
package com.solronex.model.response.pay;

import com.solronex.utils.JsonParseable;

public class CarOrderPayInfo implements JsonParseable{

	private static final long serialVersionUID = 1L;

	/**
	 * Presets serviceType to 1 (airport transfer). An object built through this constructor
	 * therefore keeps 1 unless a later assignment overwrites it, whereas the other int fields
	 * start at 0.
	 */
	public CarOrderPayInfo() {
        this.serviceType = 1;
    }
	
	/**
	 * 订单id
	 */
	public String orderId;
	
	/**
	 * 订单状态
	 */
	public int orderStatus;
	
	/**
	 * 支付的信息
	 */
	public PayInfo payInfo;
	
	/**
	 * 订单状态名称
	 */
	public String orderStatusName;
	
	/**
	 * 城市名称
	 */
	public String cityName;
	
	/**
	 * 服务类型(新增：默认为接送机（1）服务类型orderBookResult.serviceType,1-接送机，2-包车)
	 */
	public int serviceType;
	
	/**
	 * 提供商名称
	 */
	public String vendorName;
	
	/**
	 * 价格定价方式类型名称
	 */
	public String priceTypeName;
	
	/**
	 * 预订时间
	 */
	public String bookTime;
	
	/**
	 * 车型
	 */
	public String carTypeName;
	
	/**
	 * 车辆品牌
	 */
	public String carBrands;
	
	/**
	 * 订单价格
	 */
	public double orderPrice;
	
	/**
	 * 取车地址
	 */
	public String fromAddress;
	
	/**
	 * 去向
	 */
	public String toAddress;
	
	/**
	 * 预授权金额
	 */
	public double preAuthAmount;
	
	/**
	 * 是否需要发票（1-是，0-否）
	 */
	public int needReceipt;
	
	/**
	 * 发票类型名称，当前支持个人、公司发票
	 */
	public String receiptTypeName;
	
	/**
	 * 发票抬头
	 */
	public String receiptTitle;
	
	/**
	 * 邮编
	 */
	public String postcode;
	
	/**
	 * 领取地址
	 */
	public String receiptAddress;
	
	/**
	 * 领取发票人
	 */
	public String receiptAcceptorName;
	
	/**
	 * 领取发票人手机
	 */
	public String receiptAcceptorPhone;
	
	/**
	 * 创建时间
	 */
	public String createTime;
	
	/**
	 * 交易方式（1-在线支付，2-源地支付）
	 */
	public int tradeMode;
	
	/**
	 * 交易方式名称，如当前不需要支付则name为空
	 */
	public String tradeModeName;
	
	/**
	 * 出行方式/线路类型（0-接机，1-送机，200-单程）
	 */
	public int fromType;
		
	/**
	 * 服务标签信息（预订流程说明）
	 */
	public String priceHint;
	
	/**
	 * 空调 多点停靠（接送机服务提供商）
	 */
	public String dispatchType;

	/**
	 * 退订须知（4-其他服务提供商）
	 */
	public String cancelRule;

	/**
	 * 担保交易退订须知文字（4-其他服务提供商）
	 */
	public String guaranteeRule;
	

	/**
	 *专车 订单签名
	 */
	public String orderSign;
	
}
