package com.solronex.model.response.flight;

import com.solronex.model.response.BaseResult;

/**
 * Multi-way detail result; flight and vendor data sit under data.
 */
public class FlightMwDetailResult extends BaseResult {

	private static final long serialVersionUID = 1L;

	public FlightMwDetailResult$FlightMwDetailData data;

}
