package com.solronex.model.response;

import java.util.ArrayList;

/**
 * Payload with ver and a holidays list, which stays null if absent.
 */
public class HolidaysResult$HolidayData implements BaseResult.BaseData {
	private static final long serialVersionUID = 1L;
	public int ver;
	
	public ArrayList<HolidaysResult$Holiday> holidays;
}
