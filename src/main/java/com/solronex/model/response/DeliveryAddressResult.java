package com.solronex.model.response;

/**
 * Response whose data holds the root and second address lists.
 */
public class DeliveryAddressResult extends BaseResult {

	private static final long serialVersionUID = 1L;
	
	public DeliveryAddressResult$AddressData data;
	
}
