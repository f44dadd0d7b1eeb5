package com.solronex.model.response.flight;

import com.solronex.model.response.BaseResult;

/**
 * Wrapper for buy notices; data stays null unless parsed.
 */
public class FlightMultiwayQAListResult extends BaseResult {

	private static final long serialVersionUID = 1L;

	public FlightMultiwayQAListResult$FlightMultiwayQAListData data;
}
