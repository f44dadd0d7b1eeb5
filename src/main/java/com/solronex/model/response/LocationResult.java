package com.solronex.model.response;

/**
 * Response whose data holds an address and its details.
 */
public class LocationResult extends BaseResult {
	private static final long serialVersionUID = 1L;
	
	public static final String TAG = LocationResult.class.getSimpleName();

	public LocationResult$LocationData data;
}
