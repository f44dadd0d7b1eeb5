package com.solronex.model.response.checkin;

import com.solronex.model.response.BaseResult;

import java.util.List;

/**
 * Payload of LoginResult; inputInfo holds the grouped form inputs.
 */
public class LoginResult$LoginData implements BaseResult.BaseData {
        public String extra;
        public String btnRequest;
        public List<LoginResult$InputInfo> inputInfo;
        private static final long serialVersionUID = 1L;
    
    }
