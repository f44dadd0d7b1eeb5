/*
 * Requests a hotel's surroundings and is built either empty or from a HotelDetailParam.
 * coordConvert is final and 2 for every instance.
 */
package com.solronex.model.param.hotel;

import com.solronex.model.param.BaseParam;

public class HotelDetailAroundParam extends BaseParam {

	private static final long serialVersionUID = -3106000847588176210L;

	public final int coordConvert = 2;

	public String ids;
	public String cityUrl;

	/* 用户在app中的当前位置，用于计算差偏移量. */
	public String currLatitude;
	public String currLongitude;

	public HotelDetailAroundParam() {
		super();
	}

	/**
	 * Copies only ids, city and current coordinates. p must not be null, and later changes to p
	 * are not reflected here.
	 */
	public HotelDetailAroundParam(HotelDetailParam p) {
		ids = p.ids;
		cityUrl = p.cityUrl;
		
		currLatitude = p.currLatitude;
		currLongitude = p.currLongitude;
	}
}
