/*
 * Saves recent addresses grouped by a city name key, with up to nine per city, newest first. The
 * generic addHistory(Address) does nothing, so callers must use the city-keyed overload. Every
 * real change is saved through QHistory under the versioned file name "positionHistory.V2".
 */
package com.solronex.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.solronex.model.response.car.Address;

import java.util.HashMap;
import java.util.LinkedList;

public class PositionHistory implements IHistory<Address> {
    private HashMap<String, LinkedList<Address>> addresses = new HashMap<String, LinkedList<Address>>();
    private static PositionHistory instance;

    public static PositionHistory getInstance() {
        if (instance == null) {
            try {
                instance = QHistory.loadHistory(PositionHistory.class);
            } catch (Exception e) {
                instance = new PositionHistory();
            }
        }
        return instance;
    }

    /**
     * 不允许添加
     */
    @Override
    public void addHistory(Address t) {
    }

    /**
     * Creates the city's list the first time it is used. An address that is already listed is
     * neither moved nor saved again.
     */
    public void addHistory(String cityEname, Address address) {
        LinkedList<Address> list = addresses.get(cityEname);
        if (list == null) {
            list = new LinkedList<Address>();
            addresses.put(cityEname, list);
        }
        if (!list.contains(address)) {
            // Trimming to eight before addFirst caps each city at nine addresses.
            while (list.size() > 8) {
                list.removeLast();
            }
            list.addFirst(address);
            QHistory.saveHistory(this);
        }
    }

    /**
     * Returns null for a city that has no saved addresses.
     */
    public LinkedList<Address> addressesForCity(String cityEname) {
        return addresses.get(cityEname);
    }

    public void clear() {
        addresses.clear();
        QHistory.saveHistory(this);
    }

    public HashMap<String, LinkedList<Address>> getAddresses() {
        return addresses;
    }

    @Override
    public int getCount() {
        // Counts cities, not addresses: two cities holding five addresses in total give 2.
        return addresses.size();
    }

    @Override
    @JSONField(serialize = false, deserialize = false)
    public String getHistoryName() {
        return "positionHistory.V2";
    }

    @Override
    @JSONField(serialize = false, deserialize = false)
    public int getHistoryVersion() {
        return 1;
    }

    /**
     * Replaces the map reference after clearing the previous map. The clear also empties that old
     * map object for any other holder of it.
     */
    public void setAddresses(HashMap<String, LinkedList<Address>> addresses) {
        this.addresses.clear();
        this.addresses = addresses;
    }
}
