/*
 * Pre-order request with a visit or purchase date in YYYY-MM-DD form, plus user, deal id, extra
 * info and city.
 */
package com.solronex.model.param.gb;

import com.alibaba.fastjson.JSONObject;
import com.solronex.model.param.BaseCommonParam;

public class GroupbuyTTSPreOrderParam extends BaseCommonParam {

	private static final long serialVersionUID = 1L;

	/** 用户名 **/
	public String uname = "";

	/** 用户id **/
	public String uuid = "";

	/** 团id **/
	public String tid = "";

	/** 入园日期或购买日期，格式为"YYYY-MM-DD"（2012-02-13） **/
	public String date = "";

	/** 额外信息 **/
	public String extra = "";

	/** 当前选择城市 **/
	public String city = "";

	/**
	 * Builds a fastjson object of tid, extra, date, cat and city, leaving out uname and uuid; it
	 * matches GroupbuyPreOrderParam.toJsonObj with date added.
	 */
	public JSONObject toJsonObj() {
		JSONObject obj = new JSONObject();
		obj.put("tid", tid);
		obj.put("extra", extra);
		obj.put("date", date);
		obj.put("cat", cat);
		obj.put("city", city);
		return obj;
	}

}
