package com.solronex.model.param.hotel;

import com.solronex.model.param.misc.BizRecommendParam;

/**
 * Adds the hotel-specific payload to the shared recommend request.
 */
public class HotelBizRecommendParam extends BizRecommendParam {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until the caller assigns it.
	 */
	public HotelBizRecommendParam$HotelBizParam param;
}
