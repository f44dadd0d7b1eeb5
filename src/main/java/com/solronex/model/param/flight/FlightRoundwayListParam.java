/*
 * Adds a backDate to the flight list search. FlightListParam's history methods store and restore
 * it.
 */
package com.solronex.model.param.flight;

public class FlightRoundwayListParam extends FlightListParam {

	private static final long serialVersionUID = 1L;

	public String backDate;
}
