/*
 * Response to adding a hotel to favourites. Its data type declares no fields of its own.
 */
package com.solronex.model.response.hotel;

import com.solronex.model.response.BaseResult;

public class HotelAddFavorResult extends BaseResult {
	private static final long serialVersionUID = 1L;

	public HotelAddFavorData data;

	public static class HotelAddFavorData implements BaseData {
		private static final long serialVersionUID = 1L;
	}
}
