/*
 * Airport list response, plus a default airport stored as fastjson text under one preference key.
 * saveHistory writes an airport as JSON, clearHistory writes an empty string, and
 * getDefaultAirport reads the value back, falling back to a fixed Beijing entry. All three use the
 * literal key "DefaultAirportForBible", so renaming it in one place breaks the round trip.
 */
package com.solronex.model.response.flight;

import java.util.ArrayList;
import com.solronex.utils.JsonParseable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.solronex.model.response.BaseResult;
import com.solronex.utils.PreferenceUtils;

public class FlightAirportListResult extends BaseResult {
	public static final String TAG = "FlightAirportListResult";
	private static final long serialVersionUID = 1L;
	public FlightAirportListResult.FlightAirportListData data;

    public static void clearHistory() {
        PreferenceUtils.putString("DefaultAirportForBible", "");
    }
    
    public static void saveHistory(FlightAirportListResult.FlightAirport item) {
        // A null item is stored exactly as clearHistory stores it, so the next read falls back to
        // the default.
        if(item == null) {
            PreferenceUtils.putString("DefaultAirportForBible", "");
        } else {
            PreferenceUtils.putString("DefaultAirportForBible", JSON.toJSONString(item));
        }
    }

    public static FlightAirportListResult.FlightAirport getDefaultAirport() {
        String defaultAirPort = PreferenceUtils.getString("DefaultAirportForBible", "");
        //防空指针
        if (!TextUtils.isEmpty(defaultAirPort)) {
            // There is no try-catch here, so an exception thrown while parsing stored text reaches
            // the caller; a null result falls through to the default.
            FlightAirportListResult.FlightAirport item = JSON.parseObject(defaultAirPort, FlightAirportListResult.FlightAirport.class);
            if (null != item) {
                return item;
            }
        }

        // The fallback sets only city and name; code, citycode and the other strings stay null,
        // and isHot stays false.
        FlightAirportListResult.FlightAirport item = new FlightAirportListResult.FlightAirport();
        item.city = "北京";
        item.name = "北京首都机场";
        return item;
    }

    public static class FlightAirport implements JsonParseable {
		public static final String TAG = "FlightAirport";
		private static final long serialVersionUID = 1L;
		
		/** 是否为热门机场 */
		public boolean isHot;
		public String jianpin;
		public String name;
		public String code;
		
		public String city;
		public String country;
		public String citycode;
		public String name_en;
		public String number;
	}

    public static class FlightAirportListData implements BaseResult.BaseData {
		private static final long serialVersionUID = 1L;
		public ArrayList<FlightAirportListResult.FlightAirport> airports;
		
	}
}
