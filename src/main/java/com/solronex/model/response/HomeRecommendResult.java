package com.solronex.model.response;

/**
 * Response whose data holds the home recommendation list.
 */
public class HomeRecommendResult extends BaseResult {
	private static final long serialVersionUID = 1L;
	
	public HomeRecommendResult$HomeRecommendData data;
	
}
