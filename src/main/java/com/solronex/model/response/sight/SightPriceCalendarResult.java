/*
 * Holds the price-calendar response, where data wraps a list of items and each item pairs a date
 * string with a price string, both kept as text as parsed.
 */
package com.solronex.model.response.sight;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable.BaseData;
import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

public class SightPriceCalendarResult extends BaseResult {
	public static final String TAG = "SightPriceCalendarResult";
	private static final long serialVersionUID = 1L;

	public SightPriceCalendarData data;

	public static class SightPriceCalendarData implements BaseData {
		private static final long serialVersionUID = 1L;
		/**
		 * Has no default list, so it stays null when the response carries no calendars.
		 */
		public ArrayList<SightPriceCalendarItem> calendars;
	}

	public static class SightPriceCalendarItem implements JsonParseable {
		public static final String TAG = "SightPriceCalendarItem";
		private static final long serialVersionUID = 1L;
		public String date;
		public String price;
	}
}
