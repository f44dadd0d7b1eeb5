package com.solronex.model.response.flight;

/**
 * Binds FlightListResult to mixway data; getData returns this field.
 */
public class FlightMixwayListResult extends FlightListResult<FlightMixwayListResult$FlightMixwayListData> {

	private static final long serialVersionUID = 1L;

	public FlightMixwayListResult$FlightMixwayListData data;

	@Override
	public FlightMixwayListResult$FlightMixwayListData getData() {
		return data;
	}

}
