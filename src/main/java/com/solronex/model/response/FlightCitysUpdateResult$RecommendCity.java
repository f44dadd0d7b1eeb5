package com.solronex.model.response;

import com.solronex.utils.JsonParseable;

/**
 * Name and distance pair, both strings, put into CityQueryResult.recommendCity.
 */
public class FlightCitysUpdateResult$RecommendCity implements JsonParseable {
	private static final long serialVersionUID = 1L;
	public String name;
	public String distance;
}
