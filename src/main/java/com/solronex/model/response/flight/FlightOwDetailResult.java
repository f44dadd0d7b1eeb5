package com.solronex.model.response.flight;

import com.solronex.model.response.BaseResult;

/**
 * One-way detail result; flight and vendor data sit under data.
 */
public class FlightOwDetailResult extends BaseResult {

	private static final long serialVersionUID = 1L;

	public FlightOwDetailResult$FlightOwDetailData data;

}
