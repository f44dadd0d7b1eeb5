package com.solronex.model.response.checkin;

import com.solronex.model.response.BaseResult;

/**
 * Payload of AgreementResult; btnRequest and extra are kept as raw strings, not parsed here.
 */
public class AgreementResult$AgreementData implements BaseResult.BaseData {
        public String extra;
        public String btnRequest;
        public AgreementResult$Agreement agreement;
        private static final long serialVersionUID = 1L;

    }
