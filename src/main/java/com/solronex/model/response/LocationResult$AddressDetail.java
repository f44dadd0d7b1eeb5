package com.solronex.model.response;

import com.solronex.utils.JsonParseable;

/**
 * City name, city url and street of a location, all plain strings.
 */
public class LocationResult$AddressDetail implements JsonParseable {
	private static final long serialVersionUID = 1L;

	@Override
	public String toString() {
		return "AddressDetail [cityName=" + cityName + ", cityUrl="
				+ cityUrl + ", street=" + street + "]";
	}

	public String cityName;
	public String cityUrl;
	public String street; 
}
