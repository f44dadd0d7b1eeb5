package com.solronex.lvtu.model;

import com.alibaba.fastjson.JSON;

/**
 * JSON helpers of the lvtu beans (the LvtuJsonObject$* request and reply classes).
 */
public class LvtuJsonObject {
	/** Parses the text, or gives null when it is empty or not valid for the type. */
	public static <T> T SaftParseObject(String json, Class<T> type) {
		if (json == null || json.length() == 0) {
			return null;
		}
		try {
			return JSON.parseObject(json, type);
		} catch (RuntimeException e) {
			e.printStackTrace();
			return null;
		}
	}
}
