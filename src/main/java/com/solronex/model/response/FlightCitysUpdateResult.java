package com.solronex.model.response;

/**
 * Response carrying flight city patches and their ver in data.
 */
public class FlightCitysUpdateResult extends BaseResult {
	private static final long serialVersionUID = 1L;
	
	public FlightCitysUpdateResult$FlightCitysUpdateData data;
	
}
