/*
 * Reply that carries the user's saved passengers. The nested data type is shared with the
 * add-or-modify passenger reply.
 */
package com.solronex.model.response.uc;

import com.solronex.model.response.BaseResult;

import java.util.ArrayList;

public class PassengerListResult extends BaseResult {
	private static final long serialVersionUID = 1L;
	public static final String TAG = "PassengerListResult";

	public PassengerListData data;

	/**
	 * Wrapper for the passengers list; the list stays null until the reply fills it.
	 */
	public static class PassengerListData implements BaseData {
		private static final long serialVersionUID = 1L;
		public static final String TAG = "PassengerListData";
		public ArrayList<Passenger> passengers;

		public PassengerListData() {

		}

	}

}
