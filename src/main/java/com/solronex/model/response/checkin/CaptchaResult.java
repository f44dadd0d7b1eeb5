/*
 * Check-in response that asks for verification: CaptchaData wraps a Captcha holding verifyCode,
 * refreshCode and a list of input groups, beside the extra and btnRequest strings.
 */
package com.solronex.model.response.checkin;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;

import java.util.List;

public class CaptchaResult extends BaseCheckInResult {
    
    private static final long serialVersionUID = 1L;
    
    public CaptchaData data;

    public static class Captcha implements JsonParseable {
        public String verifyCode;
        public String refreshCode;
        /**
         * Reuses LoginResult.InputInfo, so a change to that class's fields also changes what this
         * list holds.
         */
        public List<LoginResult.InputInfo> inputInfo;
        private static final long serialVersionUID = 1L;
    
    }

    public static class CaptchaData implements BaseResult.BaseData {
        public String extra;
        public String btnRequest;
        public Captcha verification;
        private static final long serialVersionUID = 1L;
    
    }
}
