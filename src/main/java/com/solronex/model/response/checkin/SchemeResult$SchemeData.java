package com.solronex.model.response.checkin;

import com.solronex.model.response.BaseResult;

public class SchemeResult$SchemeData implements BaseResult.BaseData {
        /**
         * Starts true, so the flag stays true when the response leaves it out.
         */
        public boolean isUrlEncode = true;
        public String method;
        public String urlParam;
        public String url;
        private static final long serialVersionUID = 1L;
    
    }
