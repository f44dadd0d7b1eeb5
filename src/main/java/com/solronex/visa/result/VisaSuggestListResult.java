/*
 * Response model for suggestions. data echoes the user input and holds SuggestItem results.
 * SuggestItem equality and hashing rest on key alone, so items with the same key collapse in hash
 * sets and match in list lookups whatever their display text, count or type.
 */
package com.solronex.visa.result;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

public class VisaSuggestListResult extends BaseResult {

	private static final long serialVersionUID = 1L;

	public static final String TAG = VisaSuggestListResult.class
			.getSimpleName();

	public VacationProductSuggestionListData data;

	public static class VacationProductSuggestionListData implements
			BaseResult.BaseData {

		private static final long serialVersionUID = 1L;

		public String userInput;

		/**
		 * Starts as an empty list, so it is non-null until something replaces it.
		 */
		public ArrayList<SuggestItem> result = new ArrayList<SuggestItem>();
	}

	public static class SuggestItem implements JsonParseable {

		private static final long serialVersionUID = 1L;

		public int count;

		public String display;

		public String dpy;

		public String key;

		public String pinyin;

		public int type;

		public String value;

		@Override
		public boolean equals(Object o) {
			// self check
			if (this == o)
				return true;
			// null check
			if (o == null)
				return false;
			// type check and cast
			if (getClass() != o.getClass())
				return false;
			// The getClass check makes a subclass instance never equal to a SuggestItem, even when
			// the keys match.
			SuggestItem suggestItem = (SuggestItem) o;
			// field comparison
			return key == null ? suggestItem.key == null : key
					.equals(suggestItem.key);
		}

		@Override
		public int hashCode() {
			// Uses key alone, as equals does; a null key adds zero.
			final int prime = 31;
			int result = 1;
			result = prime * result + ((key == null) ? 0 : key.hashCode());
			return result;
		}
	}

}
