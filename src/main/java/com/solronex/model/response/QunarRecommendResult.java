/*
 * Response whose data is a list of AppInfo entries, each with name, description, tswitch, url and
 * image URL. AppInfo itself implements no interface.
 */
package com.solronex.model.response;

import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

public class QunarRecommendResult extends BaseResult {
	private static final long serialVersionUID = 1L;

	public QunarRecommendData data;

	/**
	 * Holds the appInfo list and implements JsonParseable directly, not BaseResult.BaseData.
	 */
	public static class QunarRecommendData implements JsonParseable {
		private static final long serialVersionUID = 1L;
	
		public ArrayList<AppInfo> appInfo;

		public static class AppInfo {
			public String appName;
			public String appDesc;
			public int tswitch;
			public String url;
			public String imgUrl;
		}
	}
}
