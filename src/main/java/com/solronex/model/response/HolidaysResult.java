package com.solronex.model.response;

/**
 * Response whose data lists holidays with a ver number.
 */
public class HolidaysResult extends BaseResult {
	private static final long serialVersionUID = 1L;

	public HolidaysResult$HolidayData data;
}
