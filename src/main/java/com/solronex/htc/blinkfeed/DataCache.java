/*
 * Persists the recommendation items already pushed to the feed under one preference key;
 * loadHistory passes a new empty instance as the default, and clearHistory removes the key.
 */
package com.solronex.htc.blinkfeed;

import com.solronex.model.response.HomeRecommendResult.HomeRecommendItem;
import com.solronex.utils.JsonParseable;
import com.solronex.utils.PreferenceUtils;

import java.util.ArrayList;

public class DataCache implements JsonParseable {
	private static final long serialVersionUID = -729655782474448086L;
	public ArrayList<HomeRecommendItem> cacheList = new ArrayList<HomeRecommendItem>();
	
	public static void clearHistory() {
		PreferenceUtils.remove("BlinkFeedDataCache");
	}
	
	public static DataCache loadHistory() {
		return PreferenceUtils.load("BlinkFeedDataCache", DataCache.class, new DataCache());
	}
	
	public void saveHistory() {
		PreferenceUtils.save("BlinkFeedDataCache", this);
	}
}
