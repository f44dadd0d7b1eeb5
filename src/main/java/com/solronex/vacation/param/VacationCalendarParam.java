/*
 * Holds the date-selection state for a calendar: a range, the selected and start days, an optional
 * price with a flag saying whether one is required, and a map of schedule dates.
 */
package com.solronex.vacation.param;

import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;

public class VacationCalendarParam extends VacationBaseParam implements Serializable {
    private static final long serialVersionUID = -1189181664137289914L;

    public static final String TAG = "VacationCalendarParam";

    public int dateRange = 0;

    public Calendar selectedDay = null;

    public Calendar startDay = null;

    public String selectedPrice = null;

    public boolean priceRequired;

    /**
     * Starts as an empty map, so callers can put entries without checking for null.
     */
    public HashMap<String, String> scheduleDateMap = new HashMap<String, String>();

    // 用户是否选择了日期
    public boolean isUserSelected;
}
