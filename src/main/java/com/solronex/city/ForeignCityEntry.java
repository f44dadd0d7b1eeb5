/*
 * Holds one hotel city row; toSimpleCity keeps name, short pinyin and city URL. Equality and hash
 * use only cityName, so entries with the same name count as one in sets and maps.
 */
package com.solronex.city;

import com.solronex.model.SimpleCity;

import java.io.Serializable;

/** One hotel city of the city tables. */
public class ForeignCityEntry implements Serializable {
    private static final long serialVersionUID = 1L;
    public int seq;
    public String cityName;
    public String cityUrl;
    public String shortPinyin;
    public String fullPinyin;
    public String englishName;
    public String alias;
    public String aliasShortPinyin;
    public String aliasFullPinyin;
    public boolean isChina;

    public SimpleCity toSimpleCity() {
        return new SimpleCity(cityName, shortPinyin, cityUrl);
    }

    @Override
    public boolean equals(Object o) {
        // An entry with a null cityName equals nothing, not even itself.
        return o instanceof ForeignCityEntry && cityName != null && cityName.equals(((ForeignCityEntry) o).cityName);
    }

    @Override
    public int hashCode() {
        return cityName == null ? 0 : cityName.hashCode();
    }
}
