package com.solronex.model.param.flight;

import com.solronex.model.param.BaseCommonParam;

import java.util.ArrayList;

/**
 * Request to register for status updates on one flight.
 */
public class FlightStatusRegisterParam extends BaseCommonParam {

	private static final long serialVersionUID = 1L;

	/** 出发城市名 **/
	public String depCity;

	/** 到达城市名 **/
	public String arrCity;

	/** 航班号 **/
	public String flightNo;

	/** 日期 **/
	public String date;

	/** 航线ids **/
	public String ids;

	/** 出发机场名 【本地不传】 **/
	public String depAirport;

	/** 到达机场名 【本地不传】 **/
	public String arrAirport;

	/** 出发时间 【本地不传】 **/
	public String depTime;

	/** 到达时间 【本地不传】 **/
	public String arrTime;

	/**
	 * FlightRoundRegister resolves from this same package, since it has no import.
	 */
	public ArrayList<FlightRoundRegister> fstatusParam;

}
