/*
 * Keeps a saved, newest-first list of up to three foreign flight cities, separate from the
 * domestic list. getInstance lazily loads the shared instance through QHistory, and each add or
 * clear writes the list back to its own file.
 */
package com.solronex.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.LinkedList;

public class FlightForeignCityHistory implements IHistory<SimpleCity> {
    private final LinkedList<SimpleCity> cities = new LinkedList<SimpleCity>();
    private static FlightForeignCityHistory instance;

    public static FlightForeignCityHistory getInstance() {
        if (instance == null) {
            try {
                // If loading throws, an empty history replaces the stored one until the next save
                // overwrites it.
                instance = QHistory.loadHistory(FlightForeignCityHistory.class);
            } catch (Exception e) {
                instance = new FlightForeignCityHistory();
            }
        }
        return instance;
    }

    public void clear() {
        cities.clear();
        QHistory.saveHistory(this);
    }

    public LinkedList<SimpleCity> getCities() {
        return cities;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    @JSONField(serialize = false, deserialize = false)
    public String getHistoryName() {
        return "FlightForeignCityHistory";
    }

    @Override
    @JSONField(serialize = false, deserialize = false)
    public int getHistoryVersion() {
        return 1;
    }

    @Override
    public void addHistory(SimpleCity city) {
        if (cities.contains(city)) {
            cities.remove(city);
        }
        // Holds the list at three entries. A repeated city was already removed above, so it moves
        // to the head without pushing anything out.
        while (cities.size() > 2) {
            cities.removeLast();
        }
        cities.addFirst(city);
        QHistory.saveHistory(this);
    }
}
