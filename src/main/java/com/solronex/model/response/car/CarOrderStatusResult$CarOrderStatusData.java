package com.solronex.model.response.car;

import com.solronex.model.response.BaseResult$BaseData;

public class CarOrderStatusResult$CarOrderStatusData implements BaseResult$BaseData {
	private static final long serialVersionUID = 1L;
	public String orderId;
	/**
	 * Raw status code as received. Nothing here maps it to a name.
	 */
	public int orderStatus;
}
