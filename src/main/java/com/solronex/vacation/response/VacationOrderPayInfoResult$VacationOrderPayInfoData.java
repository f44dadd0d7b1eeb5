package com.solronex.vacation.response;

import com.solronex.model.response.BaseResult;
import com.solronex.model.response.pay.PayInfo;

public class VacationOrderPayInfoResult$VacationOrderPayInfoData implements BaseResult.BaseData {
	private static final long serialVersionUID = -4081199748673372781L;

	/**
	 * Payment details for the order; null until assigned.
	 */
	public PayInfo payInfo;
}
