/*
 * Request parameters for signing phone numbers up to SMS flight status notices: flight number,
 * date, route ids, the phone numbers, and city and airport names.
 */
package com.solronex.model.param.flight;

import com.solronex.model.param.BaseCommonParam;

public class FlightStatusSMSRegistParam extends BaseCommonParam {

	private static final long serialVersionUID = 1L;

	/** 航班号 **/
	public String flightNo;

	/** 日期 **/
	public String date;

	/** 航线id **/
	public String ids;

	/** 手机号 **/
	public String phoneNos;

	public String depCity;

	public String arrCity;

	public String depAirport;

	public String arrAirport;

}
