package com.solronex.model.response.car;

import com.solronex.model.response.BaseResult;

public class CarOrderMergeResult extends BaseResult {
	private static final long serialVersionUID = 1L;

	/**
	 * Payload holding the ids of merged orders.
	 */
	public CarOrderMergeResult$CarOrderMergeData data;
}
