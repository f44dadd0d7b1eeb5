/*
 * Moves the chosen check-in and check-out back one day each and writes them into the list
 * parameters as yyyy-MM-dd, then opens the hotel list. The constructor that was used decides where
 * those parameters come from: the search activity's own searchParam, or the param passed in with
 * the nearby fragment.
 */
package com.solronex.hotel;

import android.content.DialogInterface;

import com.solronex.model.param.hotel.HotelListParam;

import java.util.Calendar;

import qunar.lego.utils.DateTimeUtils;

/**
 * 是 (check-in before 6:00): the stay starts and ends one day earlier, so the night that began
 * yesterday is booked; then the list opens.
 */
public class DateConfirmListener implements DialogInterface.OnClickListener {
	/**
	 * Each constructor sets only one of searchActivity and nearbyFragment, and the other stays
	 * null; onClick tests searchActivity to choose the path.
	 */
	private HotelSearchActivity searchActivity;
	private HotelNearbySeachFragment nearbyFragment;
	private final Calendar checkIn;
	private final Calendar checkOut;
	private HotelListParam param;

	public DateConfirmListener(HotelSearchActivity activity, Calendar checkIn, Calendar checkOut) {
		this.searchActivity = activity;
		this.checkIn = checkIn;
		this.checkOut = checkOut;
	}

	public DateConfirmListener(HotelNearbySeachFragment fragment, Calendar checkIn, Calendar checkOut,
			HotelListParam param) {
		this.nearbyFragment = fragment;
		this.checkIn = checkIn;
		this.checkOut = checkOut;
		this.param = param;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The parameter object is changed in place, so for the search activity the shifted dates
		// stay in its searchParam after the list opens.
		HotelListParam listParam = searchActivity != null ? searchActivity.searchParam : param;
		// A stay from day N to day N+1 becomes day N-1 to day N; the length of the stay is kept.
		listParam.fromDate = DateTimeUtils.printCalendarByPattern(DateTimeUtils.getDateAdd(checkIn, -1), "yyyy-MM-dd");
		listParam.toDate = DateTimeUtils.printCalendarByPattern(DateTimeUtils.getDateAdd(checkOut, -1), "yyyy-MM-dd");
		if (searchActivity != null) {
			HotelListActivity.launch(searchActivity, listParam, true);
		} else {
			// The last launch argument is true when started from the search activity and false
			// when started from the nearby fragment.
			HotelListActivity.launch(nearbyFragment, listParam, false);
		}
	}
}
