package com.solronex.model.response.car;

import com.solronex.model.response.BaseResult$BaseData;

import java.util.ArrayList;

public class CarRsapiCitylistResult$CarRsapiCitylistData implements BaseResult$BaseData {
	private static final long serialVersionUID = 1L;
	/**
	 * This is a primitive int, so a missing version reads as 0.
	 */
	public int latestVersion;
	public ArrayList<City> cityList;
}
