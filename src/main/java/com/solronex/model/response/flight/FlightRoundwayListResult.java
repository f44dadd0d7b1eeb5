/*
 * Round-trip list response that binds FlightListResult to FlightListData and returns its own data
 * field through getData.
 */
package com.solronex.model.response.flight;

public class FlightRoundwayListResult extends FlightListResult<FlightListData> {
    private static final long serialVersionUID = 1L;
    public FlightListData data;

    @Override
    public FlightListData getData() {
        return data;
    }
}
