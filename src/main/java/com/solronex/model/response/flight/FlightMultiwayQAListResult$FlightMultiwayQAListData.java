package com.solronex.model.response.flight;

import com.solronex.model.response.BaseResult$BaseData;

import java.util.ArrayList;

/**
 * Only carries flightBuyNotices, which stays null when the response omits it.
 */
public class FlightMultiwayQAListResult$FlightMultiwayQAListData implements BaseResult$BaseData {

	private static final long serialVersionUID = 1L;

	public ArrayList<FlightBuyNotice> flightBuyNotices;

}
