package com.solronex.model.response.car;

import com.solronex.model.response.BaseResult;

public class CarOrderOperateResult extends BaseResult {
	private static final long serialVersionUID = 1L;
	public static final String TAG = CarOrderOperateResult.class.getSimpleName();

	/**
	 * Payload with the order's status after an operation.
	 */
	public CarOrderOperateResult$CarOrderOperateData data;
}
