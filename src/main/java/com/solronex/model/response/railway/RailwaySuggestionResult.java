/*
 * Models a railway suggestion response, where data holds the keyword and a list of Suggests, each
 * a display and key pair. Suggests overrides equals and hashCode together over the same two
 * fields, so entries with equal display and key compare equal and collapse to one in hash-based
 * sets.
 */
package com.solronex.model.response.railway;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

public class RailwaySuggestionResult extends BaseResult{

	private static final long serialVersionUID = 4220156282617129656L;

	public RailwaySuggestionData data;
	public static class RailwaySuggestionData implements  BaseResult.BaseData {

		private static final long serialVersionUID = 1L;

		public String keyword;
		public ArrayList<Suggests> suggests;

	}
	
	public static  class Suggests implements  JsonParseable {

		private static final long serialVersionUID = 5031442008745785505L;

		public String display;
		public String key;

		@Override
		public int hashCode() {
			// Uses the usual 31-multiplier hash, where a null field adds 0. With both fields null,
			// result goes 1, then 31*1+0=31, then 31*31+0=961.
			final int prime = 31;
			int result = 1;
			result = prime * result + ((display == null) ? 0 : display.hashCode());
			result = prime * result + ((key == null) ? 0 : key.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			// Compares with getClass rather than instanceof, so an instance of a subclass never
			// equals a Suggests, even with the same fields.
			if (getClass() != obj.getClass())
				return false;
			Suggests other = (Suggests) obj;
			// This is a null-safe field comparison: two nulls match, but a null against a non-null
			// does not.
			if (display == null) {
				if (other.display != null)
					return false;
			} else if (!display.equals(other.display))
				return false;
			if (key == null) {
				if (other.key != null)
					return false;
			} else if (!key.equals(other.key))
				return false;
			return true;
		}

	}
    
}
