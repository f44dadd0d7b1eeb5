/*
 * Response model for a check-in step that shows an agreement: AgreementData holds the extra and
 * btnRequest strings beside one nested Agreement with its title, body and desc text, and logInfo
 * comes from BaseCheckInResult.
 */
package com.solronex.model.response.checkin;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;

public class AgreementResult extends BaseCheckInResult {

    private static final long serialVersionUID = 1L;

    /**
     * Starts null, so readers must check it before reaching data.agreement.
     */
    public AgreementData data;

    public static class Agreement implements JsonParseable {
        public String desc;
        public String agreementTitle;
        public String agreement;
        private static final long serialVersionUID = 1L;
    }

    public static class AgreementData implements BaseResult.BaseData {
        public String extra;
        public String btnRequest;
        public Agreement agreement;
        private static final long serialVersionUID = 1L;

    }
}
