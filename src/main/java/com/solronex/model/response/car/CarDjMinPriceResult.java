/*
 * Wraps a response that gives one car type name and its minimum price, both as strings.
 */
package com.solronex.model.response.car;

import com.solronex.model.response.BaseResult;

public class CarDjMinPriceResult extends BaseResult{
    public static final String TAG = CarDjMinPriceResult.class.getSimpleName();
	private static final long serialVersionUID = 1L;

	public CarDjMinPriceData data;

	public static class CarDjMinPriceData implements BaseData {
		private static final long serialVersionUID = 1L;

		public String carTypeName;

		public String minPrice;
	}
}
