/*
 * Wraps a list response whose payload is the list of car type services on offer.
 */
package com.solronex.model.response.car;

import com.solronex.model.response.BaseResult;

import java.util.ArrayList;

public class CarDjCarServiceListResult extends BaseResult{
    public static final String TAG = CarDjCarServiceListResult.class.getSimpleName();
	private static final long serialVersionUID = 1L;

	public CarDjCarServiceListData data;

	public static class CarDjCarServiceListData implements BaseData{
		private static final long serialVersionUID = 1L;

		public ArrayList<CarTypeService> carTypeServiceList;
	}
}
