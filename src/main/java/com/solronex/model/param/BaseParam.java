package com.solronex.model.param;

import com.alibaba.fastjson.JSON;
import com.solronex.utils.JsonParseable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares no fields; subclasses extending it directly send no cat.
 */
public class BaseParam implements JsonParseable {
	private static final long serialVersionUID = 1L;

	/** The param's fields as the request sends them. */
	public JSONObject toJsonObject() throws JSONException {
		return new JSONObject(JSON.toJSONString(this));
	}
}
