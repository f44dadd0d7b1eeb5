package com.solronex.model.response.flight;

import com.solronex.model.response.BaseResult$BaseData;

import java.util.ArrayList;
import java.util.List;

/**
 * 机票订单关联 数据
 * 
 */
public class FlightOrderLinkResult$TTSOrderLinkData implements BaseResult$BaseData {

	private static final long serialVersionUID = 1L;

	/**
	 * Both lists start empty, so absent keys give empty lists.
	 */
	public List<String> succlist = new ArrayList<String>();

	public List<String> faillist = new ArrayList<String>();
}
