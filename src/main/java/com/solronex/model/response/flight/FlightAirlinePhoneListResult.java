package com.solronex.model.response.flight;

import com.solronex.model.response.BaseResult;

/**
 * Response whose data lists airline phone numbers.
 */
public class FlightAirlinePhoneListResult extends BaseResult {
	public static final String TAG = "FlightAirlinePhoneListResult";
	private static final long serialVersionUID = 1L;
	public FlightAirlinePhoneListResult$FlightAirlinePhoneListData data;
}
