package com.solronex.model.response;

import com.solronex.utils.JsonParseable;

import java.util.List;

public class DeliveryAddressResult$AddressData implements JsonParseable{
	private static final long serialVersionUID = 1L;
	
	/**
	 * hasNext defaults to true; both lists stay null until filled, so check before use.
	 */
	public boolean hasNext=true;
	public List<DeliveryAddressResult$AddressContent> root=null;
	public List<DeliveryAddressResult$AddressContent> second=null;
}
