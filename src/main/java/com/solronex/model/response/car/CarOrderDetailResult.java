package com.solronex.model.response.car;

import com.solronex.model.response.BaseResult;

public class CarOrderDetailResult extends BaseResult {
	private static final long serialVersionUID = 1L;
	public static final String TAG = CarOrderDetailResult.class.getSimpleName();

	/**
	 * Order detail payload. Every order field is read from here, not from the result itself.
	 */
	public CarOrderDetailResult$CarOrderDetailData data;
}
