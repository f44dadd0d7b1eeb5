/*
 * Carries a keyword lookup for a city and position, with every field defaulting to the empty
 * string.
 */
package com.solronex.model.param.hotel;

import com.solronex.model.param.BaseCommonParam;

public class HotelKeywordsParam extends BaseCommonParam {

	
	private static final long serialVersionUID = 4443645227433387513L;
	public String cityUrl = "";
	public String keyword = "";
	public String longitude = "";
	public String latitude = "";
}
