/*
 * Request parameters for a country search. toJsonObject writes area, departure, limit and offset
 * into a new JSON object.
 */
package com.solronex.visa.param;

import com.solronex.vacation.param.VacationBaseParam;

import org.json.JSONException;
import org.json.JSONObject;

public class VisaCountrySearchParam extends VacationBaseParam {

	private static final long serialVersionUID = -6911822157589858378L;

	public static String TAG = "VisaChannelSearchParam";

	/**
	 * 国内or国外
	 */
	public String area;
	/**
	 * 出发地
	 */
	public String departure = "";
	/**
	 * 页最大数量
	 */
	public int limit;
	/**
	 * 下次请求是偏移量
	 */
	public int offset;

	@Override
	public JSONObject toJsonObject() throws JSONException {
		// departure defaults to an empty string, so it is always sent, and an unset limit or
		// offset goes out as 0. A null area is left out by JSONObject.put.
		JSONObject paramObj = new JSONObject();
		paramObj.put("area", area);
		paramObj.put("departure", departure);
		paramObj.put("limit", limit);
		paramObj.put("offset", offset);
		return paramObj;
	}
}
