/*
 * Response model for an airport phone list. The result holds one data object, and that object
 * holds a list of entries, each keeping its number, airport name, phone number and phone type as
 * plain strings.
 */
package com.solronex.model.response.flight;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

public class FlightAirportPhoneListResult extends BaseResult {

    private static final long serialVersionUID = 1L;
    public FlightAirportPhoneData data;

    public static class FlightAirportPhoneData implements BaseData {
        private static final long serialVersionUID = 1L;
        /**
         * May be null if the payload has no airportphones key, since no default list is created.
         */
        public ArrayList<FlightAirportPhone> airportphones;
    }

    public static class FlightAirportPhone implements JsonParseable {
        private static final long serialVersionUID = 1L;
        public String number;
        public String airportname;
        public String phonenum;
        public String phonetype;
    }
}
