/*
 * Wraps an address suggestion response whose payload pairs the query string with the list of
 * matching addresses.
 */
package com.solronex.model.response.car;

import com.solronex.model.response.BaseResult;

import java.util.ArrayList;

public class CarAddressSuggestResult extends BaseResult {
	private static final long serialVersionUID = 1L;

	public CarAddressSuggestData data;

	public static class CarAddressSuggestData implements BaseData {
		private static final long serialVersionUID = 1L;

		public String query;

		public ArrayList<Address> addressList;
	}
}
