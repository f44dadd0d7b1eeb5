/*
 * Response with a list of home recommendation items, plus helpers that load, save and clear that
 * list in PreferenceUtils under the single key HomeRecommendHistory.
 */
package com.solronex.model.response;

import com.solronex.utils.JsonParseable;
import com.solronex.utils.PreferenceUtils;

import java.util.ArrayList;

public class HomeRecommendResult extends BaseResult {
	private static final long serialVersionUID = 1L;
	
	public HomeRecommendData data;

	public static class HomeRecommendData implements BaseResult.BaseData {
		private static final long serialVersionUID = 1L;
	
		/**
		 * The 5 is only an initial capacity; the list can grow past it.
		 */
		public ArrayList<HomeRecommendItem> recList = new ArrayList<HomeRecommendItem>(5);
	
		public static HomeRecommendData loadHistory() {
			// Passes a new empty HomeRecommendData as the fallback argument to
			// PreferenceUtils.get.
			return PreferenceUtils.get("HomeRecommendHistory", HomeRecommendData.class, new HomeRecommendData());
		}
	
		public static void clearHistory() {
			PreferenceUtils.remove("HomeRecommendHistory");
		}
	
		public void saveHistory() {
			PreferenceUtils.put("HomeRecommendHistory", this);
		}
	}

	public static class HomeRecommendItem implements JsonParseable {
		private static final long serialVersionUID = 1L;
	
		public String id;
		public String name;
		public String toUrl;
		public String endTime;
		public String imgUrl;
		public int position;
	
		@Override
		public boolean equals(Object o) {
			// Items are equal when their imgUrl matches, whatever their id or name, and two items
			// with null imgUrl are equal. hashCode uses the same field, so equal items also hash
			// alike in sets and maps.
			return (o instanceof HomeRecommendItem) && (imgUrl == null ? imgUrl == ((HomeRecommendItem) o).imgUrl : imgUrl.equals(((HomeRecommendItem) o).imgUrl));
		}
		@Override
		public int hashCode() {
			return imgUrl == null ? 0 : imgUrl.hashCode(); 
		}
	}
}
