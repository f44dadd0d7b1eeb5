/*
 * Holds a suggestion response: data wraps a list of suggestions, each a name with a freq value,
 * both as strings.
 */
package com.solronex.model.response.gb;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable.BaseData;
import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

public class GroupbuySuggestionResult extends BaseResult {

	public static final String TAG = "GroupbuySuggestionResult";

	private static final long serialVersionUID = 1L;

	public GroupbuySuggestionData data;

	public static class GroupbuySuggestionData implements BaseData {


		private static final long serialVersionUID = -8080895732792038268L;

		/**
		 * Left null until set; nothing here creates an empty list.
		 */
		public ArrayList<Suggestion> suggestion;

	}

	public static class Suggestion implements JsonParseable{

		private static final long serialVersionUID = 1261616991237482014L;

		/**
		 * {“name":"北京","freq":""}
		 */
		public String name = "";

		public String freq = "";


	}

}
