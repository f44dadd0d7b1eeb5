package com.solronex.model.response.flight;

import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

/**
 * 机票订单列表 数据：订单信息 数据
 * 
 */
public class FlightOrderListResult$FlightOrder implements JsonParseable {

	private static final long serialVersionUID = 1L;

	public String wrapperId;

	public String orderNo;

	public String orderId;

	public int orderStatus;

	public String orderStatusStr;

	/**
	 * An int here, while the detail data holds orderStatusColor as a String.
	 */
	public int orderStatusColor;

	public String flightType;

	public String flightTypeDesc;

	/**
	 * 下单时间
	 */
	public String orderTime;

	public String title;

	public String orderPrice;

	public String contactName;

	public String mob;

	public String vendorName;

	/**
	 * 宿主
	 */
	public String host;

	/**
	 * 宿主电话
	 */
	public String vendorTel;

	/**
	 * 去程航班信息
	 */
	public ArrayList<FlightOrderListResult$FlightInfo> dptinfo;

	/**
	 * 返程航班信息
	 */
	public ArrayList<FlightOrderListResult$FlightInfo> arrinfo;
	
	public int otaType;
}
