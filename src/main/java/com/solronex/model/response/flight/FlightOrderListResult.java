/*
 * Response model for a flight order list query. FlightOrderListData carries a total count, tips
 * and a list of FlightOrder. Each FlightOrder nests outbound and return FlightInfo lists. The
 * fields are public and filled by the JSON binding, and no logic runs in these classes.
 */
package com.solronex.model.response.flight;

import java.io.Serializable;
import java.util.ArrayList;
import com.solronex.utils.JsonParseable;
import com.solronex.model.response.BaseResult;

/**
 * 机票订单查询 结果
 */
public class FlightOrderListResult extends BaseResult {

	public static final String TAG = "FlightOrderListResult";

	private static final long serialVersionUID = 1L;

	public FlightOrderListResult.FlightOrderListData data;

    /**
 * 机票订单列表 数据：航班信息 数据
 * 
 */
    public static class FlightInfo implements JsonParseable {

	private static final long serialVersionUID = 1L;

	/**
	 * Each segment field is kept as the response sends it. Times and dates stay strings and are
	 * not parsed.
	 */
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

    /**
 * 机票订单列表 数据：订单信息 数据
 * 
 */
    public static class FlightOrder implements JsonParseable {

	private static final long serialVersionUID = 1L;

	public String wrapperId;

	public String orderNo;

	public String orderId;

	public int orderStatus;

	public String orderStatusStr;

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
	public ArrayList<FlightOrderListResult.FlightInfo> dptinfo;

	/**
	 * 返程航班信息
	 */
	public ArrayList<FlightOrderListResult.FlightInfo> arrinfo;
	
	public int otaType;
    }

    /**
 * 机票订单列表 数据
 * 
 */
    public static class FlightOrderListData implements BaseResult.BaseData {

	private static final long serialVersionUID = 1L;

	/**
	 * Taken as sent. Nothing here checks it against the size of orders.
	 */
	public int totalCount;

	/**
	 * Tips信息
	 */
	public ArrayList<FlightOrderListResult.Tips> tips = new ArrayList<FlightOrderListResult.Tips>(0);

	/**
	 * Has no initializer, unlike tips, so it is null rather than empty when the response omits it.
	 */
	public ArrayList<FlightOrderListResult.FlightOrder> orders;
    }

    /**
 * Same shape as FlightOrderDetailResult.Tips, kept as a separate type.
 */
    public static class Tips implements Serializable {

	private static final long serialVersionUID = 1L;

	/** tips 标题 */
	public String title;

	/** tips 内容 */
	public String content;

	public String logo;

    }
}
