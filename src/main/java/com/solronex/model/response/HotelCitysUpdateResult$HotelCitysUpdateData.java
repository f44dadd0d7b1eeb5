package com.solronex.model.response;

import java.util.ArrayList;

/**
 * Payload with a ver number and the patch list, which is null unless set.
 */
public class HotelCitysUpdateResult$HotelCitysUpdateData implements BaseResult.BaseData {
	private static final long serialVersionUID = 1L;
	
	public int ver;
	public ArrayList<HotelCitysUpdateResult$HUCity> patches;
}
