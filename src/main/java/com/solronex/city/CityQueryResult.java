package com.solronex.city;

import com.solronex.model.SimpleCity;

import java.io.Serializable;
import java.util.LinkedHashMap;

/** One flight city of the city tables. */
public class CityQueryResult implements Serializable {
    private static final long serialVersionUID = 1L;
    public int seq;
    public String cityName;
    public String code;
    public String shortPinyin;
    public String fullPinyin;
    public String englishName;
    public String airportCode;
    public boolean hasAirport;
    public boolean isChina;
    public String search;
    /** airports of nearby cities for a city without its own: city name -> distance in km */
    public LinkedHashMap<String, String> nearbyAirports = new LinkedHashMap<String, String>();

    public SimpleCity toSimpleCity() {
        return new SimpleCity(cityName, shortPinyin, cityName);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CityQueryResult && cityName != null && cityName.equals(((CityQueryResult) o).cityName);
    }

    @Override
    public int hashCode() {
        return cityName == null ? 0 : cityName.hashCode();
    }
}
