package com.solronex.model.response.hotel;

import com.solronex.model.response.BaseResult;
import com.solronex.model.response.hotel.HotelListResult.HotelListData;

/**
 * 尾房(last-minute) hotel list; its payload has the shape of the hotel list's.
 */
public class LMListResult extends BaseResult {
	private static final long serialVersionUID = 1L;
	public static final String TAG = "LMListResult";

	public HotelListData data = new HotelListData();
}
