package com.solronex.model.response.flight;

import com.solronex.model.response.BaseResult$BaseData;

import java.util.ArrayList;

/**
 * 机票订单列表 数据
 * 
 */
public class FlightOrderListResult$FlightOrderListData implements BaseResult$BaseData {

	private static final long serialVersionUID = 1L;

	public int totalCount;

	/**
	 * Tips信息
	 */
	public ArrayList<FlightOrderListResult$Tips> tips = new ArrayList<FlightOrderListResult$Tips>(0);

	public ArrayList<FlightOrderListResult$FlightOrder> orders;
}
