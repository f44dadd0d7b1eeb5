package com.solronex.model.response.flight;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implements Serializable rather than BaseResult$BaseData, unlike the other data types here.
 */
public class FlightPassengerCountryResult$FlightPassengerCountryData implements Serializable {

	private static final long serialVersionUID = 1L;

	public ArrayList<FlightPassengerCountryResult$Countries> countries;
}
