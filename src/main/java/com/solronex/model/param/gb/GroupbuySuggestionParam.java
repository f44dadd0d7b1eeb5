/*
 * Search suggestion request for the keyword being typed, with top, 10 by default, setting how many
 * suggestions to return, at most 10 per the notes.
 */
package com.solronex.model.param.gb;

import com.solronex.model.param.BaseCommonParam;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupbuySuggestionParam extends BaseCommonParam {

	private static final long serialVersionUID = 6932044942276435933L;

	/**
	 * Notes - 输入框键入的字符 Array - 下拉联想词数组，按照权重经过调优 Count - 下拉联想词个数，最大为10
	 */

	/** keyword - 输入框中正在键入的关键词 **/
	public String keyword = "";

	/** top - 返回数量，default is 10 **/
	public int top = 10;

	/**
	 * Puts only keyword and top into an org.json object, so inherited base fields are not added by
	 * it.
	 */
	public JSONObject toJsonObject() throws JSONException {
		JSONObject result = new JSONObject();
		result.put("keyword", keyword);
		result.put("top", top);
		return result;
	}

}
