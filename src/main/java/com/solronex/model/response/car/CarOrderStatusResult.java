package com.solronex.model.response.car;

import com.solronex.model.response.BaseResult;

public class CarOrderStatusResult extends BaseResult {
	private static final long serialVersionUID = 1L;

	/**
	 * Payload with one order's id and status code.
	 */
	public CarOrderStatusResult$CarOrderStatusData data;
}
