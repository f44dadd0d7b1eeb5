package com.solronex.model.response.checkin;

import com.solronex.model.response.BaseResult;

/**
 * Payload of CaptchaResult; the captcha itself sits in verification.
 */
public class CaptchaResult$CaptchaData implements BaseResult.BaseData {
        public String extra;
        public String btnRequest;
        public CaptchaResult$Captcha verification;
        private static final long serialVersionUID = 1L;
    
    }
