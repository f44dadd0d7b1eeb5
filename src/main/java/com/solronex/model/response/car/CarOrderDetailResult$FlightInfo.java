package com.solronex.model.response.car;

import com.solronex.utils.JsonParseable;

public class CarOrderDetailResult$FlightInfo implements JsonParseable {
	private static final long serialVersionUID = 1L;
	public String flightNo;
	public String ddate;
	public String dep;
	public String drtime;
	public String adate;
	public String arr;
	public String artime;
	/**
	 * from and to may be null. Recommend.toFInfo checks them before converting.
	 */
	public TerminalInfo from;
	public TerminalInfo to;
}
