/*
 * Check-in response listing journeys to choose from: JourneyData holds extra and btnRequest beside
 * a list of Route entries. Each entry gives departure and arrival city names, date, flight number,
 * a message, an int type and a submit string.
 */
package com.solronex.model.response.checkin;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;

import java.util.List;

public class JourneyResult extends BaseCheckInResult {
    
    private static final long serialVersionUID = 1L;
    
    public JourneyData data;

    public static class JourneyData implements BaseResult.BaseData {
        public String extra;
        public String btnRequest;
        public List<Route> routes;
        private static final long serialVersionUID = 1L;
    
    }

    public static class Route implements JsonParseable {
        public int type;
        public String deptCityName;
        public String arrCityName;
        public String submit;
        public String deptDate;
        public String msg;
        public String flightNo;
        private static final long serialVersionUID = 1L;
    
    }
}
