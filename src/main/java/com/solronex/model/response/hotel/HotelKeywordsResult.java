/*
 * Holds keyword suggestions as a list of Suggests entries, each wrapping one key string;
 * getStringList flattens them into a new list of keys in the same order.
 */
package com.solronex.model.response.hotel;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable.BaseData;
import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

public class HotelKeywordsResult extends BaseResult {

	private static final long serialVersionUID = 1045052107122889329L;

	public HotelKeywordsData data;

	public static class HotelKeywordsData implements BaseData {

		private static final long serialVersionUID = 1L;

		public ArrayList<Suggests> suggests;

		/**
		 * Throws NullPointerException when suggests is null; an empty list yields an empty result,
		 * and null keys are copied as nulls.
		 */
		public ArrayList<String> getStringList() {

			ArrayList<String> stringList = new ArrayList<String>();
			for (Suggests item : suggests) {
				stringList.add(item.key);
			}
			return stringList;
		}

	}

	public static class Suggests implements JsonParseable {

		private static final long serialVersionUID = 5031442008745785505L;

		public String key;

	}

}
