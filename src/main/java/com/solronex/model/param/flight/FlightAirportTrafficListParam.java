/*
 * Carries one airport string on top of the BaseCommonParam fields.
 */
package com.solronex.model.param.flight;

import com.solronex.model.param.BaseCommonParam;

public class FlightAirportTrafficListParam extends BaseCommonParam{

	private static final long serialVersionUID = 1L;
	
	public String airport;
}
