/*
 * Models a recommended-flights response whose data can also be stored between uses.
 * RecommendFlightData writes itself through PreferenceUtils under SP_KEY, loadHistory reads that
 * key back and passes a new empty instance as the default, and clearHistory removes the key. All
 * three methods share the one SP_KEY, so they work on a single stored entry.
 */
package com.solronex.model.response.railway;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;
import com.solronex.utils.PreferenceUtils;

import java.util.ArrayList;

public class RecommendFlightResult extends BaseResult {

	public static final String TAG = "RecommendFlightResult";
	private static final long serialVersionUID = 1L;
	
	public RecommendFlightData data;
	
	public static class RecommendFlightData implements BaseData {

		private static final long serialVersionUID = 1L;

		/**
		 * Capacity 5 only sizes the backing array and sets no limit on how many items the list
		 * holds.
		 */
		public ArrayList<RecommendFlightItem> flightList = new ArrayList<RecommendFlightItem>(5);
		
		private static final String SP_KEY = "RecommendFlightHistory";

		public void saveHistory() {
			PreferenceUtils.save(SP_KEY, this);
		}

		public static RecommendFlightData loadHistory() {
			// The default instance is built on every call, even when stored data exists.
			RecommendFlightData data = PreferenceUtils.load(SP_KEY, RecommendFlightData.class, new RecommendFlightData());
			return data;
		}

		public static void clearHistory() {
			PreferenceUtils.remove(SP_KEY);
		}
		
	}

	public static class RecommendFlightItem implements JsonParseable {

		private static final long serialVersionUID = 1L;

		/**
		 * Most strings start as "", but id, name and endTime have no initializer and stay null
		 * until set, and position starts at 0.
		 */
		public String id;
		public String airline = "";
		public String name;
		public String price = "";
		public String dep_time = "";
		public String arr_time = "";
		public String fno = "";
		public String discount = "";

		public String fromCity = "";
		public String toCity = "";
		public String depDate = "";
		public String depDateSrc = "";

		public String endTime;
		public int position;

	}

}
