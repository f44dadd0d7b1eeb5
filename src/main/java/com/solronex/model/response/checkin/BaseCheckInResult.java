package com.solronex.model.response.checkin;

import com.solronex.model.response.BaseResult;

/**
 * Base for check-in responses. LoginResult extends BaseResult directly, so only it lacks logInfo.
 */
public class BaseCheckInResult extends BaseResult {
    
    private static final long serialVersionUID = 1L;
    
    public BaseCheckInResult$LuaLogger logInfo;
}
