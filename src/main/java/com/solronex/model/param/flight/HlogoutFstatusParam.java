/*
 * Flight status subscription parameters: flight, date, route ids, city and airport names, times
 * and phone numbers. ids starts as an empty string, while the other fields start null.
 */
package com.solronex.model.param.flight;

import com.solronex.model.param.BaseCommonParam;

public class HlogoutFstatusParam extends BaseCommonParam {

	private static final long serialVersionUID = 1L;

	/** 航班号 **/
	public String flightNo;

	/** 起飞日期 **/
	public String date;

	/** 航线id **/
	public String ids = "";

	/** 出发城市名称 **/
	public String depCity;

	/** 到达城市名称 **/
	public String arrCity;

	/** 出发机场名称 **/
	public String depAirport;

	/** 到达机场名称 **/
	public String arrAirport;

	/** 起飞时间 **/
	public String depTime;

	/** 到达时间 **/
	public String arrTime;

	/** 手机号 **/
	public String phoneNos;

}
