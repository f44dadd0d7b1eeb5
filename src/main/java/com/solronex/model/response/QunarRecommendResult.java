package com.solronex.model.response;

/**
 * Response whose data holds the recommended app list.
 */
public class QunarRecommendResult extends BaseResult {
	private static final long serialVersionUID = 1L;

	public QunarRecommendResult$QunarRecommendData data;

}
