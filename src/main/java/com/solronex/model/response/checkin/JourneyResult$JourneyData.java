package com.solronex.model.response.checkin;

import com.solronex.model.response.BaseResult;

import java.util.List;

public class JourneyResult$JourneyData implements BaseResult.BaseData {
        public String extra;
        public String btnRequest;
        /**
         * No default list is set, so routes stays null unless filled.
         */
        public List<JourneyResult$Route> routes;
        private static final long serialVersionUID = 1L;
    
    }
