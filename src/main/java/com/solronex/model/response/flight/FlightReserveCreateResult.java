/*
 * Response model for creating a flight reservation; its payload holds the route, date range,
 * discount, phone and notification settings, along with a token and a captcha string.
 */
package com.solronex.model.response.flight;

import com.solronex.model.response.BaseResult;

public class FlightReserveCreateResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    public FlightReserveCreateResult.FlightReserveCreateData data;

    public static class FlightReserveCreateData implements BaseData {
        private static final long serialVersionUID = 1L;

        public String tokenId;
        public String captcha;
        public String depCity;
        public String arrCity;
        public String beginDate;
        public String endDate;
        /**
         * discount, nocTime and nocType default to 0 when the response omits them.
         */
        public int discount = 0;
        public String phone;
        public int nocTime = 0;
        public int nocType = 0;

    }


}
