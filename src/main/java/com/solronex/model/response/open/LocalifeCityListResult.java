/*
 * Models a city-list response whose data holds a list of cities, each with a name and an index
 * string.
 */
package com.solronex.model.response.open;

import android.text.TextUtils;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

public class LocalifeCityListResult extends BaseResult {
    private static final long serialVersionUID = 1L;
    public static final String TAG = LocalifeCityListResult.class.getSimpleName();
    
    public LocalifeCityListData data;

    public static class LocalifeCityListData implements BaseData {
        private static final long serialVersionUID = 1L;
        public ArrayList<LCity> citys;
        /**
         * Starts the list empty, so code can iterate it without a null check when no city has been
         * added.
         */
        public LocalifeCityListData() {
            citys = new ArrayList<LCity>();
        }
    }

    public static class LCity implements JsonParseable {
        private static final long serialVersionUID = 1L;
        public String cityName;
        public String index;

        /**
         * True when either field is null or empty, so a city with a name but no index still counts
         * as empty.
         */
        public boolean isEmpty() {
            return TextUtils.isEmpty(cityName) || TextUtils.isEmpty(index);
        }
    }

}
