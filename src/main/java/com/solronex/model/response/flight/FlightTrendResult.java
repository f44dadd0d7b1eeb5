/*
 * Wraps a price trend response: start and end city strings plus the list of FlightTrend rows.
 */
package com.solronex.model.response.flight;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable.BaseData;

import java.util.ArrayList;

public class FlightTrendResult extends BaseResult {
    private static final long    serialVersionUID  = 1L;
    
    public FlightTrendData       data;
    
    public static class FlightTrendData implements BaseData {
        private static final long    serialVersionUID  = 1L;
        // 基本信息
        // 出发机场
        public String                scity               = null;
        // 到达机场
        public String                ecity              = null;

        /**
         * scity and ecity start null, unlike FlightTrend's empty-string defaults, and gflights has
         * no initializer.
         */
        public ArrayList<FlightTrend> gflights;
    }
}
