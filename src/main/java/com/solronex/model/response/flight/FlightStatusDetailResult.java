/*
 * Holds the detail of one flight's status as parsed from the response's data object: the route,
 * airports with their traffic ids and coordinates, times with status text and integer flags, the
 * carrier, the distance, and the elapsed and remaining flight time.
 */
package com.solronex.model.response.flight;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable.BaseData;

/**
 * 
 * 航班动态详情
 *
 *
 */
public class FlightStatusDetailResult extends BaseResult {
    public static final String    TAG        = "FlightStatusDetailResult";
    private static final long     serialVersionUID  = 1L;

    public FlightStatusDetailData    data;
    
    public static class FlightStatusDetailData implements BaseData {
        private static final long    serialVersionUID  = 1L;
        
        public String date;
        public int arrTimeStautsFlag;
        /**
         * flightStatusCode is numeric, while flightStatus holds the text and flightStatusColor
         * holds its color string.
         */
        public int flightStatusCode;
        public String depCity;
        public String arrCity;
        public String arrTimeStatus;
        public String depTimeStatus;
        public int depTimeStatusFlag;
        public String depAirport;
        public String arrAirport;
        public String depTime;
        public String arrTime;
        public String dPtime;
        public String aPtime;
        public String depTerminal;
        public String arrTerminal;
        public String depTrafficAirportId;
        public String arrTrafficAirportId;
        /**
         * Latitudes and longitudes arrive as strings and must be parsed before they are used as
         * numbers.
         */
        public String depLatitude;
        public String depLongitude;
        public String arrLatitude;
        public String arrLongitude;
        /**
         * flightLocal is the only floating-point field here; distance and the time fields are
         * strings.
         */
        public double flightLocal;
        public String flightStatus;
        public String flightStatusColor;
        public String flightNo;
        public String flightShort;
        public String flightLogo;
        public String depStatus;
        public String arrStatus;
        public String distance;
        public String spentFlightTime;
        public String surplusFlightTime;
        public String flightType;
        public String flightTime;
        public String warmTips;
    }
}
