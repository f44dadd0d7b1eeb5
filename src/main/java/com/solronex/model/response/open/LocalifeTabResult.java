/*
 * Models a tab response whose data holds the current tab id, the current location, the tab list, a
 * hot-city list and a list of location entries. The current location gives coordinates as strings,
 * with the current city and a description. Each location entry adds city and location icons with
 * int text colors, plus fetch fields for city, type, coordinate string, date and extra. No list is
 * pre-created, so any of them may be null.
 */
package com.solronex.model.response.open;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;

import java.util.List;

public class LocalifeTabResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    public LocalifeTabData data;

    public static class LocalifeTabData implements BaseData {
        private static final long serialVersionUID = 1L;
        public int curTid;
        public Location curLoc;
        public List<Tabs> tabs;
        public List<HotCity> hotcity;
        public List<Locations> locArray;
    }
    
    public static class Tabs implements JsonParseable{

        private static final long serialVersionUID = 1L;
        
        public String tName;
        public int tid;
    }

    public static class HotCity implements JsonParseable {
        private static final long serialVersionUID = 1L;
        public int tcolor;
        public int bgcolor;
        public String name;
        public String hot;

    }
    
    public static class Locations implements JsonParseable {

        private static final long serialVersionUID = 1L;
        public String city;
        public String cityIcon;
        public int cityTcolor;
        public String desc;
        public String locIcon;
        public int locTcolor;
        public String fetchCity;
        public int fetchType;
        public String fetchxy;
        public String fetchDate;
        public String fetchExtra;
    }
    
    public static class Location implements JsonParseable {

        private static final long serialVersionUID = 1L;

        /**
         * Longitude and latitude are held as strings, so callers must parse them before any
         * numeric use.
         */
        public String lon;
        public String lat;
        public String currCity;
        public String desc;
    }
}
