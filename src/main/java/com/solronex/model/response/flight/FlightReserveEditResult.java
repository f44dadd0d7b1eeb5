/*
 * Response model for editing a reservation. The payload carries the saved route and settings
 * together with option lists for discount and notification time, and each option is a
 * FlightReserveMap key/value pair.
 */
package com.solronex.model.response.flight;

import com.solronex.model.response.BaseResult;

import java.util.ArrayList;

public class FlightReserveEditResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    public FlightReserveEditResult.FlightReserveEditData data;

    public static class FlightReserveEditData implements BaseData {
        private static final long serialVersionUID = 1L;

        public String id;
        public String depCity;
        public String arrCity;
        public String beginDate;
        public String endDate;
        /**
         * discountKey is an int, the same type as the key of each FlightReserveMap entry in
         * discountList.
         */
        public int discountKey = 0;
        public ArrayList<FlightReserveMap> discountList = new ArrayList<FlightReserveMap>();
        public int nocTime = 0;
        public int nocType = 0;
        public String phone = "";
        public String telNocDesc;
        /**
         * Both option lists start empty rather than null.
         */
        public ArrayList<FlightReserveMap> nocTimeList = new ArrayList<FlightReserveMap>();
        public int phoneSwitch = 0;
    }

}
