/*
 * Response model for the detail of one reservation. The payload holds the route, date window,
 * status fields and a page count, plus a list of matching flights. Each flight is a flat record of
 * string fields for display.
 */
package com.solronex.model.response.flight;

import com.solronex.model.response.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

public class FlightReserveDetailResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    public FlightReserveDetailResult.FlightReserveDetailData data;

    public static class FlightReserveDetailData implements BaseData {
        private static final long serialVersionUID = 1L;

        public String depCity;
        public String arrCity;
        public String beginDate;
        public String endDate;
        public String discount;
        public int subStatus;//(0：预约中，1：已购买否，2：已过期)
        public String fstatus;
        /**
         * totalPage and newCount default to 0 and queryTime to an empty string when the response
         * leaves them out.
         */
        public int totalPage = 0;
        public String queryTime = "";
        public int newCount = 0;
        public int colorType;
        public String recomDesc;
        /**
         * flightList starts as an empty list, so it is non-null unless parsing replaces it with
         * null.
         */
        public ArrayList<FlightReserveDetailList> flightList = new ArrayList<FlightReserveDetailList>();
    }

    public static class FlightReserveDetailList implements Serializable {

        private static final long serialVersionUID = 1L;

        public String airwayName;
        public String flightNo;
        public String icon;
        public String depPort;
        public String arrPort;
        public String depTime;
        public String arrTime;
        public String price;
        public String discount;
        public String flightType;
        public String dDate;

    }
}
