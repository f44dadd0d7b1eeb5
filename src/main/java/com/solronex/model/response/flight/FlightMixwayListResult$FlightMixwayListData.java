package com.solronex.model.response.flight;

import java.util.ArrayList;

/**
 * Adds now, previous and next minimum prices, all kept as strings.
 */
public class FlightMixwayListResult$FlightMixwayListData extends FlightListData {

	private static final long serialVersionUID = 1L;

	public String nowMinPrice;
	public String preMinPrice;
	public String nextMinPrice;
	public TrendPrice trendPrice;

	public ArrayList<TrendPriceItem> noFlightTrendPrice;

	public String tips;

}
