/*
 * Response model for airport weather. The data object names a city by name and code, gives a
 * weather page URL, and lists Weather entries. Each entry keeps its date, temperatures, wind,
 * humidity, pressure, icon names and URLs, and advisory texts, all as strings, so no unit or
 * numeric parsing happens here.
 */
package com.solronex.model.response.flight;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

public class FlightAirportWeatherListResult extends BaseResult {
    public static final String TAG = "FlightAirportWeatherListResult";
    private static final long serialVersionUID = 1L;
    public FlightAirportWeatherData data;

    public static class FlightAirportWeatherData implements BaseData {
        private static final long serialVersionUID = 1L;
        public String city;
        public String citycode;
        public String weatherUrl;
        /**
         * No default list is created, so readers must handle null when the payload lacks
         * weatherInfo.
         */
        public ArrayList<Weather> weatherInfo;
    }

    public static class Weather implements JsonParseable {
        private static final long serialVersionUID = 1L;
        public String weather_icon_1;
        public String weather_icon_2;
        public String date;
        public String curTpr;
        public String dayTpr;
        public String curWind;
        public String curHumidity;
        public String curPressure;
        public String iconURL1;
        public String iconURL2;
        public String dressExp;
        public String coldExp;
        public String dayWind;
        public String dayWth;
        public String morExeExp;
    }
}
