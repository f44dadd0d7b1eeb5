/*
 * Response model for ground transport at an airport. The result holds one data object with three
 * parts: lists of rail and taxi notes, and an airport bus object. The bus object splits its routes
 * into go and back lists. Each route item carries timing, price and endpoint strings plus a list
 * of named, numbered stations.
 */
package com.solronex.model.response.flight;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

public class FlightAirportTrafficListResult extends BaseResult {

    /**
     * The tag string is not the class name.
     */
    public static final String TAG = "FlightTrafficListResult";
    private static final long serialVersionUID = 1L;
    public FlightTrafficListData data;

    public static class FlightTrafficListData implements BaseData {
        private static final long serialVersionUID = 1L;
        public ArrayList<RailwayInfo> express;
        public ArrayList<TaxiInfo> taxi;
        /**
         * A single object rather than a list, so both directions of bus routes come from one
         * payload node.
         */
        public FlightAirportBus airbus;
    }

    public static class FlightAirportBus implements JsonParseable {
        private static final long serialVersionUID = 1L;
        public ArrayList<FlightAirportBusItem> go;
        public ArrayList<FlightAirportBusItem> back;
    }

    public static class FlightAirportBusItem implements JsonParseable {
        private static final long serialVersionUID = 1L;
        public static final String TAG = "FlightAirportBusItem";
        public String name;
        public String way;
        public String price;
        public String typename;
        public String firsttime;
        public String lasttime;
        public String airportname;
        public String start;
        public String end;
        public String phone;
        public String interval;
        /**
         * Starts as an empty string rather than null, unlike the other strings in this item, so it
         * stays non-null when the payload omits it.
         */
        public String wholetime = "";
        public int number;
        public ArrayList<StationItem> station;
    }

    public static class StationItem implements JsonParseable {
        private static final long serialVersionUID = 1L;
        public String name;
        public int number;
    }

    public static class TaxiInfo implements JsonParseable {
        private static final long serialVersionUID = 1L;
        public String note;
    }

    public static class RailwayInfo implements JsonParseable {
        private static final long serialVersionUID = 1L;
        public String note;
    }
}
