package com.solronex.model.response.flight;

import com.solronex.utils.JsonParseable;

/**
 * 本地记录的单条机票订单
 */
public class FlightLocalOrderInfoList$FlightLocalOrderInfo implements JsonParseable {

	private static final long serialVersionUID = 1L;

	/**
	 * 订单号
	 */
	public String orderNo = "";

	/**
	 * 订单类型
	 */
	public String orderType = "";

	/**
	 * 订单价格
	 */
	public String orderPrice = "";

	/**
	 * 订单提交时间
	 */
	public String orderTime = "";

	/**
	 * 出发日期
	 */
	public String deptDate = "";

	/**
	 * 订单的宿主
	 */
	public String orderAgent = "";

	public int otaType;

	public String wrapperId;

	public String contact = "";

	/** 出发地名简称 */
	public String depCity = "";
	/** 到达地名简称 */
	public String arrCity = "";

	/**
	 * 用户手机号
	 */
	public String phone = "";

	public String arriDate = "";// 返程出发日期

	/** 往返机票标记，  true 往返机票 */
	public boolean isRoundPackage = false;
	
	/** 本地显示的航班类型 */
	public int localFlightType = -1;
	/** 本地显示的订单类型 */
	public int localOrderType = -1;

	public String domain;

}
