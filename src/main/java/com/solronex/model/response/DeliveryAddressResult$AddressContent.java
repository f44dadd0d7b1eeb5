package com.solronex.model.response;

/**
 * code and name start as empty strings, so they are non-null unless set to null.
 */
public class DeliveryAddressResult$AddressContent{
	public String code="";
	public String name="";
}
