/*
 * Immutable point with longitude, latitude and last update time, all fixed by the constructor.
 */
package com.solronex.lvtu.model;

public class ExperienceItem {
	/**
	 * Boxed types, so any of the three may be null.
	 */
	private final Double Longitude;
	private final Double Latitude;
	private final Long LastUpdateTime;
	
	public ExperienceItem(final Double longitude, final Double latitude,
			final Long lastUpdateTime) {
		Longitude = longitude;
		Latitude = latitude;
		LastUpdateTime = lastUpdateTime;
	}
	public Long getLastUpdateTime() {
		return LastUpdateTime;
	}
	public Double getLatitude() {
		return Latitude;
	}
	public Double getLongitude() {
		return Longitude;
	}
	
}
