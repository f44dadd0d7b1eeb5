package com.solronex.vacation.response;

import com.alibaba.fastjson.JSON;
import com.solronex.model.response.BaseResult;

import java.util.List;
import java.util.TreeMap;

public class VacationCityResult$VacationCityData implements BaseResult.BaseData {
    private static final long serialVersionUID = 4366669894065101455L;

    public String citiesJson;

    /**
     * Parses citiesJson again on every call. The initial empty map is replaced by the parse
     * result. TreeMap keeps the keys in sorted order.
     */
    public TreeMap<String, List<String>> getVacationCitys(){

        TreeMap<String, List<String>> cities = new TreeMap<String, List<String>>();
        cities = JSON.parseObject(citiesJson, TreeMap.class);
        return cities;
    }


}
