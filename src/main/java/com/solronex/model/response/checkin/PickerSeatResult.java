package com.solronex.model.response.checkin;

/**
 * Check-in response for choosing a seat; data holds the flight and seat layers.
 */
public class PickerSeatResult extends BaseCheckInResult {
    
    private static final long serialVersionUID = 1L;
    
    public PickerSeatResult$PickerSeatData data;
}
