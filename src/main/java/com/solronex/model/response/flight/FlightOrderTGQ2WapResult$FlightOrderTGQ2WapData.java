package com.solronex.model.response.flight;

import com.solronex.model.response.BaseResult$BaseData;

/**
 * 机票订单退改签webview地址 数据
 * 
 */
public class FlightOrderTGQ2WapResult$FlightOrderTGQ2WapData implements BaseResult$BaseData {

	private static final long serialVersionUID = 1L;

	public String url;
}
