/*
 * Pre-order request holding the user, deal id, extra info and city.
 */
package com.solronex.model.param.gb;

import com.alibaba.fastjson.JSONObject;
import com.solronex.model.param.BaseCommonParam;

public class GroupbuyPreOrderParam extends BaseCommonParam {

	private static final long serialVersionUID = 1L;

	/** 用户名 **/
	public String uname = "";

	/** 用户id **/
	public String uuid = "";

	/** 团id **/
	public String tid = "";

	/** 额外信息 **/
	public String extra = "";

	/** 当前选择城市 **/
	public String city = "";

	/**
	 * Builds a fastjson object of tid, extra, cat and city only; cat is inherited from
	 * BaseCommonParam, and uname and uuid are left out.
	 */
	public JSONObject toJsonObj() {
		JSONObject obj = new JSONObject();
		obj.put("tid", tid);
		obj.put("extra", extra);
		obj.put("cat", cat);
		obj.put("city", city);
		return obj;
	}

}
