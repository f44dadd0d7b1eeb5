/*
 * Hotel recommendation request: HotelBizParam carries the order and hotel details sent with the
 * inherited page code. HotelSOPDataInfo is a separate JSON-parseable type that holds a
 * fromDate/toDate pair.
 */
package com.solronex.model.param.misc;

import com.solronex.utils.JsonParseable;

public class HotelBizRecommendParam extends BizRecommendParam {
    private static final long serialVersionUID = 1L;

    public HotelBizParam param;

    public static class HotelBizParam implements JsonParseable {
        private static final long serialVersionUID = 1L;

        public String orderNo;

        public String hotelSeq;

        public String hotelName;

        public String gpoint;

        public String cityName;

        public String contactPhone;

        public String hotelAddress;
    }
    
    public static class HotelSOPDataInfo implements JsonParseable {
        private static final long serialVersionUID = 1L;
        public final static String TAG = "HotelSOPDataInfo";
        public String fromDate;
        public String toDate;
    }
}
