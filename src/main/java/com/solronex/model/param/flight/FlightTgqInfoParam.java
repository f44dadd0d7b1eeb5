/*
 * Request parameters for looking up the refund and change policy (policyId) of one flight fare:
 * date, flight, airports, departure time, printed price, sell price range, cabin and discount,
 * plus tag and domain.
 */
package com.solronex.model.param.flight;

import com.solronex.model.param.BaseCommonParam;

public class FlightTgqInfoParam extends BaseCommonParam {

	private static final long serialVersionUID = 1L;

	/** 航班日期 **/
	public String depDate;

	/** 航班号 **/
	public String flightNo;

	/** 起飞机场 **/
	public String deptAirport;

	/** 到达机场 **/
	public String arrAirport;

	/** 起飞时间（格式: 08:10） **/
	public String depTime;

	/** 国内票价 **/
	public String printPrice;

	/** 最低销售价 **/
	public String minSellPrice;

	/** 最高销售价 **/
	public String maxSellPrice;

	public String wrapperId;

	/** 退改签策略id **/
	public String policyId;

	/** 仓位 **/
	public String adultCabin = "";

	/** 折扣 **/
	public String discount;

	public String tag;

	/** IM接口, 用于客户间聊天 **/
	public String domain;
}
