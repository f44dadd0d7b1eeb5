/*
 * Holds only a type string, defaulting to "1", on top of the BaseCommonParam fields.
 */
package com.solronex.model.param.flight;

import com.solronex.model.param.BaseCommonParam;

public class FlightMultiwayQAListParam extends BaseCommonParam{

	private static final long serialVersionUID = 1L;
	
	/**
	 * 查询出发航班型号：1：出发机型，2：到达机型，3：中转机型
	 */
	public String type = "1";	
}
