/*
 * Models an SMS registration response for flight status: the data holds a list of FlightStatusSMS
 * entries, each pairing a numeric id with a mobile number string.
 */
package com.solronex.model.response.flight;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable.BaseData;
import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

/**
 * 
 * 设置关注
 * 
 */
public class FlightStatusSMSRegistResult extends BaseResult {
    public static final String    TAG        = "FlightStatusSMSRegistResult";
    private static final long     serialVersionUID  = 1L;

    public FlightStatusSMSRegistData data;
    
    public static class FlightStatusSMSRegistData implements BaseData {
        private static final long    serialVersionUID  = 1L;
        public ArrayList<FlightStatusSMS> registResult;
    }

    public static class FlightStatusSMS implements JsonParseable{
        private static final long    serialVersionUID  = 1L;
        /**
         * id is an int here, while FlightStatusAttention.id is a String.
         */
        public int id;
        public String mobile;
    }
}
