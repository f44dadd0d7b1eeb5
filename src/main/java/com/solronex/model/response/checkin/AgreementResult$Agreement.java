package com.solronex.model.response.checkin;

import com.solronex.utils.JsonParseable;

/**
 * One agreement: title, body text and a description, all kept as plain strings.
 */
public class AgreementResult$Agreement implements JsonParseable {
        public String desc;
        public String agreementTitle;
        public String agreement;
        private static final long serialVersionUID = 1L;
    }
