/*
 * Check-in response describing a request to make: SchemeData holds url, urlParam, method and an
 * isUrlEncode flag.
 */
package com.solronex.model.response.checkin;

import com.solronex.model.response.BaseResult;

public class SchemeResult extends BaseCheckInResult {
    
    private static final long serialVersionUID = 1L;
    
    public SchemeData data;

    public static class SchemeData implements BaseResult.BaseData {
        /**
         * Starts true, so an instance whose flag is never set reads as true.
         */
        public boolean isUrlEncode = true;
        public String method;
        public String urlParam;
        public String url;
        private static final long serialVersionUID = 1L;
    
    }
}
