/*
 * Response listing holidays with a version number. Each Holiday has a date string, title, duration
 * and main field, and its toString prints all four.
 */
package com.solronex.model.response;

import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

public class HolidaysResult extends BaseResult {
	private static final long serialVersionUID = 1L;

	public HolidayData data;

	public static class Holiday implements JsonParseable {
		private static final long serialVersionUID = 1L;
	
		@Override
		public String toString() {
			return "Holiday [date=" + date + ", title=" + title
					+ ", duration=" + duration + ", main=" + main + "]";
		}

		public String date;
		public String title;
		public int duration;
		public String main;
	}

	public static class HolidayData implements BaseResult.BaseData {
		private static final long serialVersionUID = 1L;
		public int ver;
	
		/**
		 * Has no initializer, so it is null until assigned.
		 */
		public ArrayList<Holiday> holidays;
	}
}
