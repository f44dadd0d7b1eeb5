/*
 * Response to the order pay-info request; its data carries a single PayInfo object from the shared
 * payment model.
 */
package com.solronex.vacation.response;

import com.solronex.model.response.BaseResult;
import com.solronex.model.response.pay.PayInfo;

public class VacationOrderPayInfoResult extends BaseResult {
	private static final long serialVersionUID = -6743985994410722949L;

	public static final String TAG = "VacationOrderPayInfoResult";

	public VacationOrderPayInfoData data;

	public static class VacationOrderPayInfoData implements BaseResult.BaseData {
		private static final long serialVersionUID = -4081199748673372781L;

		public PayInfo payInfo;
	}
}
