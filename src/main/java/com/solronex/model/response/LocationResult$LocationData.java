package com.solronex.model.response;

/**
 * Payload with an address string and its AddressDetail.
 */
public class LocationResult$LocationData implements BaseResult.BaseData {
	public static final long serialVersionUID = 1L;

	public String address;
	public LocationResult$AddressDetail addrDetail;
}
