/*
 * City-list response whose data carries the cities plus a latestVersion number to compare against
 * a cached copy.
 */
package com.solronex.model.response.car;

import com.solronex.model.response.BaseResult;
import java.util.ArrayList;

public class CarRsapiCitylistResult extends BaseResult {
	private static final long serialVersionUID = 1L;
	public static final String TAG = CarRsapiCitylistResult.class.getSimpleName();

	public CarRsapiCitylistData data;

	public static class CarRsapiCitylistData implements BaseResult.BaseData {
		private static final long serialVersionUID = 1L;
		public int latestVersion;
		public ArrayList<City> cityList;
	}
}
