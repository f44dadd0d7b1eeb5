/*
 * Reply to adding or editing a passenger; its data reuses the passenger-list payload, so the
 * result arrives as a passengers list.
 */
package com.solronex.model.response.uc;

import com.solronex.model.response.BaseResult;

public class AddOrModifyPassengerResult extends BaseResult {

	private static final long serialVersionUID = 1L;
	public static final String TAG = "AddPassengerResult";

	public PassengerListResult.PassengerListData data;

}
