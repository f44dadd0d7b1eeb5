package com.solronex.data.cache;

import android.content.Context;
import android.text.TextUtils;

import com.solronex.data.FileStore;
import com.solronex.model.response.car.CarTerminalListResult;
import com.solronex.model.response.car.City;

import java.util.ArrayList;

/**
 * The car service's city and terminal list of one resource and service type, as CAR_TERMINAL_LIST
 * last brought it, kept in the files dir with its version.
 */
public abstract class TerminalStore {
    private final FileStore store;

    protected TerminalStore(Context context, String name) {
        store = new FileStore(context, name);
    }

    private CarTerminalListResult.CarTerminalListData read() {
        return store.read(CarTerminalListResult.CarTerminalListData.class);
    }

    public int getVersion() {
        CarTerminalListResult.CarTerminalListData data = read();
        return data == null || data.latestVersion == null ? 0 : data.latestVersion;
    }

    public ArrayList<City> getCities() {
        CarTerminalListResult.CarTerminalListData data = read();
        return data == null || data.cityList == null ? new ArrayList<City>() : data.cityList;
    }

    public boolean save(CarTerminalListResult.CarTerminalListData data) {
        return data != null && store.write(data);
    }

    public boolean saveTerminalData(CarTerminalListResult.CarTerminalListData data) {
        return save(data);
    }

    /** The stored notice for a city, or null. */
    public String getTip(String cityCode) {
        for (City city : getCities()) {
            if (city.cityCode != null && city.cityCode.equals(cityCode)) {
                return TextUtils.isEmpty(city.cityTip) ? null : city.cityTip;
            }
        }
        return null;
    }
}
