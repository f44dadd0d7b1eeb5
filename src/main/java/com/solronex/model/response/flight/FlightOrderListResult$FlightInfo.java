package com.solronex.model.response.flight;

import com.solronex.utils.JsonParseable;

/**
 * 机票订单列表 数据：航班信息 数据
 * 
 */
public class FlightOrderListResult$FlightInfo implements JsonParseable {

	private static final long serialVersionUID = 1L;

	public String depAirport;

	public String arrAirport;

	public String depCity;

	public String arrCity;

	public String depTime;

	public String arrTime;

	public String airCode;

	public String depDate;

	public String cabinDesc;

	/**
	 * 到达航站楼
	 */
	public String arrTerminal;

	public String depTerminal;

}
