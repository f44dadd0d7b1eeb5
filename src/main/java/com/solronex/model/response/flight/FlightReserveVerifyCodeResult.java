/*
 * Response model whose data payload carries a single captcha string field.
 */
package com.solronex.model.response.flight;

import com.solronex.model.response.BaseResult;

public class FlightReserveVerifyCodeResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    public FlightReserveVerifyCodeResult.FlightReserveVerifyCodeData data;

    public static class FlightReserveVerifyCodeData implements BaseData {
        private static final long serialVersionUID = 1L;

        public String captcha;
    }


}
