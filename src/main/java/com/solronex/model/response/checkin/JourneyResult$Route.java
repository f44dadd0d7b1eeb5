package com.solronex.model.response.checkin;

import com.solronex.utils.JsonParseable;

/**
 * type is an int code with no named constants here; deptDate stays an unparsed string.
 */
public class JourneyResult$Route implements JsonParseable {
        public int type;
        public String deptCityName;
        public String arrCityName;
        public String submit;
        public String deptDate;
        public String msg;
        public String flightNo;
        private static final long serialVersionUID = 1L;
    
    }
