package com.solronex.model.response.checkin;

/**
 * Check-in response whose data lists airline entries.
 */
public class LuaResult extends BaseCheckInResult {
    
    private static final long serialVersionUID = 1L;
    
    public LuaResult$LuaData data;
}
