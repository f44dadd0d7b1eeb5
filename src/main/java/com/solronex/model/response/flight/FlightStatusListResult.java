/*
 * Models a flight status search result. FlightStatusListData carries the query date, a note, the
 * matching flights, and filter options for departure airports, arrival airports, airlines and time
 * areas. Each flight is a FlightStatusInfo row, and FlightStatusAttention's constructor builds a
 * followed-flight entry from such a row.
 */
package com.solronex.model.response.flight;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable.BaseData;
import com.solronex.model.response.flight.Filter.Airline;
import com.solronex.model.response.flight.Filter.TimeArea;
import com.solronex.utils.JsonParseable;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 更多搜索结果
 * 
 */
public class FlightStatusListResult extends BaseResult {
    public static final String    TAG        = "FlightStatusListResult";
    private static final long     serialVersionUID  = 1L;

    public FlightStatusListData    data;
    
    public static class FlightStatusListData implements BaseData {
        private static final long    serialVersionUID  = 1L;
        
        public String date;
        
        public String note;
        
        public List<FlightStatusInfo>  flights;
        
        public ArrayList<Airport> dAportFilter;
        
        public ArrayList<Airport> aAportFilter;
        
        public ArrayList<Airline> alineFilter;
        
        public ArrayList<TimeArea>     timeareaFilter;
    }

    /**
     * FlightStatusAttention's constructor reads dcity, acity, date, cshortname, fcode, dptime,
     * aptime, status and carrier from this row. The other fields, such as terminals and phone
     * numbers, stay only on the row.
     */
    public static class FlightStatusInfo implements JsonParseable {
        
        private static final long    serialVersionUID  = 1L;

        
        public String acity;
        public String dcity;
        public String aname;
        public String dname;
        public String atime;
        public String dtime;
        public String acode;
        public String dcode;
        public String aterm;
        public String dterm;
        public String status;
        public String cname;
        public String date;
        public String fcode;
        public String aphone;
        public String drtime;
        public String artime;
        public String cshortname;
        public String carrier;
        public String dptime;
        public String aptime;
        public String flightStatusColor;
        public String cphone;
        public String dphone;
        /**
         * The only non-string field here; all times, codes and phone numbers are kept as text.
         */
        public boolean yesterdayFlight;
    }
}
