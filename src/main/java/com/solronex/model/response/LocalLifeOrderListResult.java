package com.solronex.model.response;

/**
 * Response whose data holds local life orders.
 */
public class LocalLifeOrderListResult extends BaseResult {

	private static final long serialVersionUID = 1L;
	
	public LocalLifeOrderListResult$LocalLifeOrderListData data;
}
