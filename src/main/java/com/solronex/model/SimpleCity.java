/*
 * A JsonParseable city entry with a name, jpy and search key. Equality and hashing use cityName
 * alone, so two entries with the same name but different search keys count as one in sets and
 * contains checks.
 */
package com.solronex.model;

import com.solronex.utils.JsonParseable;

public class SimpleCity implements JsonParseable {

	private static final long serialVersionUID = 1L;
	public String searchKey = "";
	public String cityName = "";
	public String jpy = "";
	public SimpleCity() {
	}

	public SimpleCity(String cityName, String jpy, String searchKey) {
		this.cityName = cityName;
		this.jpy = jpy;
		this.searchKey = searchKey;
	}

	/**
	 * The URL accessor pair reads and writes searchKey, so there is no separate URL field.
	 */
	public String getCityUrl() {
		return searchKey;
	}

	public void setCityUrl(String searchKey) {
		this.searchKey = searchKey;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		SimpleCity other = (SimpleCity) obj;
		if (cityName == null) {
			if (other.cityName != null)
				return false;
		} else if (!cityName.equals(other.cityName))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((cityName == null) ? 0 : cityName.hashCode());
		return result;
	}
}
