/*
 * Response carrying city data as a raw JSON string, which getVacationCitys parses with fastjson on
 * every call into a map from keys to city lists, sorted by key.
 */
package com.solronex.vacation.response;

import com.alibaba.fastjson.JSON;
import com.solronex.model.response.BaseResult;

import java.util.List;
import java.util.TreeMap;

/**
 * 国内地市
 */
public class VacationCityResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    public static final String TAG = "VacationCityResult";

    public VacationCityData data;

    public static class VacationCityData implements BaseResult.BaseData {
        private static final long serialVersionUID = 4366669894065101455L;

        public String citiesJson;

        public TreeMap<String, List<String>> getVacationCitys(){

            TreeMap<String, List<String>> cities = new TreeMap<String, List<String>>();
            // The empty map created above is replaced by the parse result, which is null when
            // citiesJson is null; keys are sorted in the TreeMap's natural String order.
            cities = JSON.parseObject(citiesJson, TreeMap.class);
            return cities;
        }


    }
}
