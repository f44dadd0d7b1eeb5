package com.solronex.vacation.response;

import com.solronex.model.response.BaseResult;

public class VacationOrderPayInfoResult extends BaseResult {
	private static final long serialVersionUID = -6743985994410722949L;

	public static final String TAG = "VacationOrderPayInfoResult";

	/**
	 * Holds the pay info payload and starts null.
	 */
	public VacationOrderPayInfoResult$VacationOrderPayInfoData data;
}
