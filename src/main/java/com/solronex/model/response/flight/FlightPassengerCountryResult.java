package com.solronex.model.response.flight;

import com.solronex.model.response.BaseResult;

/**
 * 国际机票 旅客登机证件有效国家 结果
 */
public class FlightPassengerCountryResult extends BaseResult {

	private static final long serialVersionUID = 1L;

	public FlightPassengerCountryResult$FlightPassengerCountryData data;
}
