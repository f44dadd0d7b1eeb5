package com.solronex.model.response;

import com.solronex.utils.JsonParseable;

/**
 * One holiday. date is kept as an unparsed string, and duration is an int.
 */
public class HolidaysResult$Holiday implements JsonParseable {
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
