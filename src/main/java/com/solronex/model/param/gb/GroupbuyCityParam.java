/*
 * City list request; toJsonObject builds an org.json object holding only sites, so fields
 * inherited from BaseCommonParam are not added by it.
 */
package com.solronex.model.param.gb;

import com.solronex.model.param.BaseCommonParam;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupbuyCityParam extends BaseCommonParam {

	private static final long serialVersionUID = 1L;

	public String sites = "";

	public JSONObject toJsonObject() throws JSONException {
		JSONObject result = new JSONObject();
		result.put("sites", sites);
		return result;
	}

}
