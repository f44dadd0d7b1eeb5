package com.solronex.model.response;

import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

/**
 * Holds the appInfo list and implements JsonParseable directly, not BaseResult.BaseData.
 */
public class QunarRecommendResult$QunarRecommendData implements JsonParseable {
	private static final long serialVersionUID = 1L;
	
	public ArrayList<QunarRecommendResult$QunarRecommendData$AppInfo> appInfo;
}
