/*
 * Holds date picker state as a plain Serializable, not a BaseCommonParam. It has a start date, a
 * dateRange value, holiday lists keyed by month and the chosen check-in and check-out dates, all
 * null or zero until set.
 */
package com.solronex.model.param.hotel;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class HotelDatepickerParam implements Serializable {

	public static final String TAG = "FlightDatepickerParam";
	private static final long serialVersionUID = 7966491862557163621L;
	public Calendar startDate = null;
	public int dateRange = 0;
	public Map<String, List<String>> holidaysOfMonth = null;
	public boolean isBeforeDawn;

	public Calendar checkInDate = null;
	public Calendar checkOutDate = null;
}
