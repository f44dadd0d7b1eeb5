/*
 * Request parameters for one flight's status detail, keyed by flight number and departure date,
 * with departure and arrival city names sent alongside.
 */
package com.solronex.model.param.flight;

import com.solronex.model.param.BaseCommonParam;

public class FlightStatusDetailParam extends BaseCommonParam {

	public static final String TAG = "FlightStatusDetailParam";

	private static final long serialVersionUID = 1L;

	/** 航空公司二字代码+航班号 **/
	public String flightNo;

	/** 起飞日期 **/
	public String date;

	/** 出发城市名称 **/
	public String depCity;

	/** 到达城市名称 **/
	public String arrCity;

	/** 是否转换坐标（1:不转，0转）【本地不传】 **/
	public String coordConvert;

}
