/*
 * Response model for a mixway flight list. It binds FlightListResult to FlightMixwayListData, and
 * getData returns the data field that the JSON binding fills.
 */
package com.solronex.model.response.flight;

import java.util.ArrayList;
public class FlightMixwayListResult extends FlightListResult<FlightMixwayListResult.FlightMixwayListData> {

	private static final long serialVersionUID = 1L;

	/**
	 * Handed out through getData. It is null when the response has no data member.
	 */
	public FlightMixwayListResult.FlightMixwayListData data;

	@Override
	public FlightMixwayListResult.FlightMixwayListData getData() {
		return data;
	}

    public static class FlightMixwayListData extends FlightListData {

	private static final long serialVersionUID = 1L;

	public String nowMinPrice;
	public String preMinPrice;
	public String nextMinPrice;
	public TrendPrice trendPrice;

	public ArrayList<TrendPriceItem> noFlightTrendPrice;

	public String tips;

    }
}
