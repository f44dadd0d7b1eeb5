package com.solronex.model.response.checkin;

/**
 * Check-in response whose data holds a url, a method and its parameters.
 */
public class SchemeResult extends BaseCheckInResult {
    
    private static final long serialVersionUID = 1L;
    
    public SchemeResult$SchemeData data;
}
