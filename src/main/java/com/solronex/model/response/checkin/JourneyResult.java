package com.solronex.model.response.checkin;

/**
 * Check-in response whose data lists routes.
 */
public class JourneyResult extends BaseCheckInResult {
    
    private static final long serialVersionUID = 1L;
    
    public JourneyResult$JourneyData data;
}
