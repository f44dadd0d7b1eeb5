/*
 * Models the refund and change rules response: FlightTgqInfo holds the rule text, the ticket time
 * with its logo, and a list of Tips, each with a title, logo and content.
 */
package com.solronex.model.response.flight;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable.BaseData;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 退改签接口
 * 
 */
public class FlightTgqInfoResult extends BaseResult {
    private static final long serialVersionUID = 1L;

    public FlightTgqInfo data;

    public static class FlightTgqInfo implements BaseData {
        private static final long serialVersionUID = 1L;
        public String tgq;
        public String ticketTimeLogo;
        public String ticketTime;
        /**
         * Starts as an empty list, so code that iterates over tips still works when the response
         * has none.
         */
        public ArrayList<Tips> tips = new ArrayList<>(0);
    }

    public static class Tips implements Serializable {
        private static final long serialVersionUID = 1L;
        public String title;
        public String logo;
        public String content;
    }

}
