package com.solronex.model.response.car;

import com.solronex.model.response.BaseResult;

public class CarRsapiCitylistResult extends BaseResult {
	private static final long serialVersionUID = 1L;
	public static final String TAG = CarRsapiCitylistResult.class.getSimpleName();

	/**
	 * Payload with the city list and its version number.
	 */
	public CarRsapiCitylistResult$CarRsapiCitylistData data;
}
