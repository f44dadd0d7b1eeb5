package com.solronex.model.response.checkin;

/**
 * Check-in response whose data holds a verification step.
 */
public class CaptchaResult extends BaseCheckInResult {
    
    private static final long serialVersionUID = 1L;
    
    public CaptchaResult$CaptchaData data;
}
