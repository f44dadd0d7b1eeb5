/*
 * Parsed city list. data wraps cityList, which starts empty rather than null, and CityGroupAdapter
 * groups the cities by the first letter of initial.
 */
package com.solronex.localman.response;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

/** 当地人城市: cityRange 1 国内, 2 国外; initial 为拼音首字母(小写) */
public class LocalmanCityResult extends BaseResult {
    private static final long serialVersionUID = 1L;

    public LocalmanCityData data;

    public static class LocalmanCityData implements JsonParseable.BaseData {
        private static final long serialVersionUID = 1L;
        public ArrayList<CityData> cityList = new ArrayList<CityData>();
    }

    public static class CityData implements JsonParseable {
        private static final long serialVersionUID = 1L;
        public String name;
        public String code;
        /**
         * Only the first character is used for grouping. A null or empty value falls under "#".
         */
        public String initial;
        public int cityRange;
    }
}
