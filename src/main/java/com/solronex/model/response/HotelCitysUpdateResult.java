package com.solronex.model.response;

/**
 * Response carrying hotel city patches and their ver in data.
 */
public class HotelCitysUpdateResult extends BaseResult {
	private static final long serialVersionUID = 1L;
	
	public HotelCitysUpdateResult$HotelCitysUpdateData data;
	
}
