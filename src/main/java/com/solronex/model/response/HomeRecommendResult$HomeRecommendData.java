package com.solronex.model.response;

import com.solronex.utils.PreferenceUtils;

import java.util.ArrayList;

public class HomeRecommendResult$HomeRecommendData implements BaseResult$BaseData {
	private static final long serialVersionUID = 1L;
	
	/**
	 * The capacity of 5 only sizes the list at first; it can still grow.
	 */
	public ArrayList<HomeRecommendResult$HomeRecommendItem> recList = new ArrayList<HomeRecommendResult$HomeRecommendItem>(5);
	
	/**
	 * Reads the HomeRecommendHistory key that saveHistory writes and clearHistory removes. A new
	 * empty instance is passed as the default.
	 */
	public static HomeRecommendResult$HomeRecommendData loadHistory() {
		return PreferenceUtils.get("HomeRecommendHistory", HomeRecommendResult$HomeRecommendData.class, new HomeRecommendResult$HomeRecommendData());
	}
	
	public static void clearHistory() {
		PreferenceUtils.remove("HomeRecommendHistory");
	}
	
	public void saveHistory() {
		PreferenceUtils.put("HomeRecommendHistory", this);
	}
}
