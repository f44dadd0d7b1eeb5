package com.solronex.model.response.checkin;

/**
 * Check-in response returned once check-in succeeds; details are in data.
 */
public class CheckInSuccessResult extends BaseCheckInResult {
    
    private static final long serialVersionUID = 1L;
    
    public CheckInSuccessResult$CheckInSuccessData data;
}
