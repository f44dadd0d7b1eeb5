/*
 * Keeps the hot city lists for flights and hotels, domestic and international, as one JSON file;
 * save writes a whole batch and each read goes back to the file.
 */
package com.solronex.db;

import android.content.Context;
import android.os.Handler;

import com.solronex.data.FileStore;
import com.solronex.model.SimpleCity;
import com.solronex.model.response.HotCitysResult;

import java.util.ArrayList;
import java.util.List;

/** Hot cities brought by the UPDATE_HOTCITYS data update, kept in the files dir. */
public class HotCityStore {
    private final FileStore store;

    public HotCityStore(Context context, Handler handler) {
        store = new FileStore(context, "hot_citys.json");
    }

    public int getVersion() {
        HotCitysResult.HotCitysData data = store.read(HotCitysResult.HotCitysData.class);
        // Version 0 when nothing is stored.
        return data == null ? 0 : data.ver;
    }

    public boolean save(HotCitysResult.HotCitysData data) {
        return data != null && store.write(data);
    }

    /**
     * @param type 1 flight, 2 hotel
     * @param foreign true for the international hot cities
     */
    public List<SimpleCity> getCities(int type, boolean foreign) {
        HotCitysResult.HotCitysData data = store.read(HotCitysResult.HotCitysData.class);
        List<SimpleCity> list = null;
        if (data != null) {
            // Type 2 picks the hotel lists; any other type, not only 1, picks the flight lists.
            if (type == 2) {
                list = foreign ? data.hCityi : data.hCityd;
            } else {
                list = foreign ? data.fCityi : data.fCityd;
            }
        }
        // A missing file or list gives an empty list rather than null.
        return list == null ? new ArrayList<SimpleCity>() : list;
    }
}
