/*
 * Response model whose data holds a list of FlightBuyNotice entries. The list has no initializer,
 * so it is null when absent.
 */
package com.solronex.model.response.flight;

import java.util.ArrayList;
import com.solronex.model.response.BaseResult;

public class FlightMultiwayQAListResult extends BaseResult {

	private static final long serialVersionUID = 1L;

	public FlightMultiwayQAListResult.FlightMultiwayQAListData data;

    public static class FlightMultiwayQAListData implements BaseResult.BaseData {

	private static final long serialVersionUID = 1L;

	public ArrayList<FlightBuyNotice> flightBuyNotices;

    }
}
