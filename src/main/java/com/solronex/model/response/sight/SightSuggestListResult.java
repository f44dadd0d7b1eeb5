/*
 * Holds the suggestion list returned for a sight search. Each SuggestItem is also what the search
 * history stores, so its equality decides which history entries count as duplicates.
 */
package com.solronex.model.response.sight;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable.BaseData;
import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

public class SightSuggestListResult extends BaseResult {
	public static final String TAG = "SightSuggestListResult";
	private static final long serialVersionUID = 1L;

	public SightSuggestionListData data;

	public static class SightSuggestionListData implements BaseData {
		private static final long serialVersionUID = 1L;
		/**
		 * Starts as an empty list, so a response without suggestions still yields a non-null list.
		 */
		public ArrayList<SuggestItem> suggestList = new ArrayList<SuggestItem>();
	}

	public static class SuggestItem implements JsonParseable {
		private static final long serialVersionUID = 1L;
		public String id;
		public String name;
		public String pinyin;
		public String py;
		public String belongCity;

		/**
		 * Combines all five fields, starting from 1 with multiplier 31, and each null field
		 * contributes 0.
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((id == null) ? 0 : id.hashCode());
			result = prime * result + ((name == null) ? 0 : name.hashCode());
			result = prime * result + ((pinyin == null) ? 0 : pinyin.hashCode());
			result = prime * result + ((py == null) ? 0 : py.hashCode());
			result = prime * result + ((belongCity == null) ? 0 : belongCity.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			SuggestItem other = (SuggestItem) obj;
			if (name == null) {
				if (other.name != null)
					return false;
			} else if (!name.equals(other.name))
				return false;
			return true;
		}
	}
}
