/*
 * Wraps an event list response along with a flag for taxi meet availability.
 */
package com.solronex.model.response.car;

import com.solronex.model.response.BaseResult;

import java.util.ArrayList;

public class CarEventListResult extends BaseResult {
    public static final String TAG = CarEventListResult.class.getSimpleName();
    private static final long serialVersionUID = 1L;

    public CarEventListData data;

    public static class CarEventListData implements BaseData {
        private static final long serialVersionUID = 1L;

        /**
         * Starts at 1, so it reads 1 unless the parsed response sets another value.
         */
        public int taxiMeetAvailable = 1;

        public ArrayList<Event> eventList;
    }
}
