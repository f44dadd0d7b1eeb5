package com.solronex.model.response.checkin;

import com.solronex.utils.JsonParseable;

import java.util.List;

public class CaptchaResult$Captcha implements JsonParseable {
        public String verifyCode;
        public String refreshCode;
        /**
         * Uses the login form model, so captcha inputs have the same group and field structure as
         * login inputs.
         */
        public List<LoginResult$InputInfo> inputInfo;
        private static final long serialVersionUID = 1L;
    
    }
