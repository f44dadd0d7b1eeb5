package com.solronex.model.response.checkin;

import com.solronex.model.response.BaseResult;

/**
 * Extends BaseResult, not BaseCheckInResult, so login responses carry no logInfo.
 */
public class LoginResult extends BaseResult {
    
    private static final long serialVersionUID = 1L;
    
    public LoginResult$LoginData data;
}
