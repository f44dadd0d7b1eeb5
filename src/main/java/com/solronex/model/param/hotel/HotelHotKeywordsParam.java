/*
 * Requests hot keywords for a city and position. The strings default to empty and coordConvert to
 * 2.
 */
package com.solronex.model.param.hotel;

import com.solronex.model.param.BaseCommonParam;

public class HotelHotKeywordsParam extends BaseCommonParam {
	

	private static final long serialVersionUID = 1L;
	public String cityUrl = "";
	public String latitude = "";
	public String longitude = "";
	public int coordConvert = 2;

}
