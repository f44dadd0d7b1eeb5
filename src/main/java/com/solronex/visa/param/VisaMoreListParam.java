/*
 * Parameters for a visa product-list request. toJsonObject writes query, subject, dep, city and
 * the fixed type "visa" into one JSON object.
 */
package com.solronex.visa.param;

import com.solronex.vacation.param.VacationBaseParam;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签证 更多产品列表参数
 */
public class VisaMoreListParam extends VacationBaseParam {

	/**
	 * 查询国家或者目的地
	 */
	public String query;

	/**
	 * 产品主题标签
	 */
	public String subject;

	/**
	 * 国家或城市
	 */
	public String city;

	/**
	 * 出发地
	 */
	public String dep;


	public static final long serialVersionUID = 6612276583125277864L;

	public static  String TAG = "visaMoreListParam";
	/**
	 * This is a final instance field, so every instance sends the same type value.
	 */
	public  final  String type = "visa";

	@Override
	public JSONObject toJsonObject() throws JSONException {
		JSONObject paramObj = new JSONObject();
		paramObj.put("query",query);
		paramObj.put("subject", subject);
		paramObj.put("type", type);
		paramObj.put("dep", dep);
		paramObj.put("city", city);
		return paramObj;
	}
}
