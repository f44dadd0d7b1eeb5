/*
 * Models the response to setting a flight attention, which carries an id and a removeId.
 */
package com.solronex.model.response.flight;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable.BaseData;

/**
 * 
 * 设置关注
 * 
 */
public class FlightStatusRegisterResult extends BaseResult {
    private static final long     serialVersionUID  = 1L;

    public FlightStatusRegisterData data;
    
    public static class FlightStatusRegisterData implements BaseData {
        private static final long    serialVersionUID  = 1L;
        /**
         * Both ids start as empty strings rather than null.
         */
        public String id = "";
        public String removeId = "";
    }
    
    
}
