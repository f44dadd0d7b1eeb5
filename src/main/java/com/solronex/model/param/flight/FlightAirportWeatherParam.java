/*
 * Carries a city string and an integer mark on top of the BaseCommonParam fields.
 */
package com.solronex.model.param.flight;

import com.solronex.model.param.BaseCommonParam;

public class FlightAirportWeatherParam extends BaseCommonParam{

	private static final long serialVersionUID = 1L;
	
	public String city;
	public int mark;
}
