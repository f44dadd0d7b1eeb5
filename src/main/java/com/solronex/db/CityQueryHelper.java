/*
 * Stores flight cities in the flight_city table and searches them for the city pickers. update
 * applies a batch of patches and the table's new version in one transaction, normalizing case as
 * it writes so that query can compare against a keyword normalized the same way. query builds a
 * prefix or exact match on one allowed column, limited to domestic or foreign cities, and
 * getCities lists a whole side; both turn rows back into objects with read.
 */
package com.solronex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.solronex.city.CityQueryResult;
import com.solronex.model.response.FlightCitysUpdateResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The flight cities brought by UPDATE_FLIGHT_CITY; answers the city pickers' searches. */
public class CityQueryHelper {
    static final String TABLE = "flight_city";
    private final CityDatabase db;

    public CityQueryHelper(Context context, Handler handler) {
        db = CityDatabase.get(context);
    }

    public int getVersion() {
        return db.getVersion(TABLE);
    }

    /** Applies the patches in order; action "delete" removes a city, any other adds or replaces it. */
    public void update(FlightCitysUpdateResult.FlightCitysUpdateData data) {
        // Null data changes neither the rows nor the stored version.
        if (data == null) {
            return;
        }
        SQLiteDatabase w = db.getWritableDatabase();
        // Rows and the new version are written in one transaction, so a failure part way leaves
        // the table and version as they were.
        w.beginTransaction();
        try {
            if (data.patches != null) {
                for (FlightCitysUpdateResult.FUCity patch : data.patches) {
                    CityQueryResult city = patch.transformData();
                    // cname is the table key, so a patch without a city name cannot be placed and
                    // is skipped.
                    if (city.cityName == null) {
                        continue;
                    }
                    if ("delete".equalsIgnoreCase(patch.action)) {
                        w.delete(TABLE, "cname = ?", new String[] { city.cityName });
                        continue;
                    }
                    ContentValues v = new ContentValues();
                    v.put("cname", city.cityName);
                    v.put("seq", city.seq);
                    // Codes are uppercased and names lowercased with Locale.US so stored text and
                    // query's normalized keyword compare the same way under any device locale.
                    v.put("code", city.code == null ? null : city.code.toUpperCase(Locale.US));
                    v.put("jpy", lower(city.shortPinyin));
                    v.put("qpy", lower(city.fullPinyin));
                    v.put("ename", lower(city.englishName));
                    v.put("airport", city.airportCode);
                    v.put("is_airport", city.hasAirport ? 1 : 0);
                    v.put("is_china", city.isChina ? 1 : 0);
                    // Nearby airports are kept as JSON text; read parses them back into the city's
                    // map.
                    v.put("nearby", JSON.toJSONString(city.nearbyAirports));
                    v.put("search", city.search);
                    // replace overwrites any row with the same cname, so within one batch the last
                    // patch for a city wins.
                    w.replace(TABLE, null, v);
                }
            }
            // Written even when patches is null, so a batch with no patches still moves the
            // version forward.
            CityDatabase.setVersion(w, TABLE, data.ver);
            w.setTransactionSuccessful();
        } finally {
            w.endTransaction();
        }
    }

    public List<CityQueryResult> query(String keyword, String column, int limit, boolean foreign) {
        return query(keyword, column, limit, foreign, false);
    }

    /**
     * Cities whose column starts with the keyword (the whole value when exact), domestic or
     * foreign ones, in seq order.
     */
    public List<CityQueryResult> query(String keyword, String column, int limit, boolean foreign, boolean exact) {
        // A null keyword, a limit of zero or less, or a column outside this list gives an empty
        // list without a query.
        if (keyword == null || limit <= 0 || !CityDatabase.isColumn(column, "cname", "jpy", "qpy", "ename", "airport")) {
            return new ArrayList<CityQueryResult>();
        }
        boolean airport = "airport".equals(column);
        // For example "BJ" on jpy becomes "bj", "pek" on airport becomes "PEK", and a cname
        // keyword is kept as typed.
        String key = airport ? keyword.toUpperCase(Locale.US) : "cname".equals(column) ? keyword : lower(keyword);
        String op = exact ? " = ?" : " LIKE ? || '%'";
        // an airport search also matches the city's own code
        String where = airport ? "(airport" + op + " OR code" + op + ")" : column + op;
        // Arguments follow the placeholders in order; for airport "PEK", domestic, limit 10 they
        // are PEK, PEK, 1, 10.
        String[] args = airport ? new String[] { key, key, foreign ? "0" : "1", String.valueOf(limit) }
                : new String[] { key, foreign ? "0" : "1", String.valueOf(limit) };
        return db.rows("SELECT * FROM " + TABLE + " WHERE " + where + " AND is_china = ? ORDER BY seq LIMIT ?", args,
                CityQueryHelper::read);
    }

    /** All domestic or foreign cities, in pinyin order. */
    public List<CityQueryResult> getCities(boolean foreign) {
        return db.rows("SELECT * FROM " + TABLE + " WHERE is_china = ? ORDER BY qpy, seq", new String[] { foreign ? "0" : "1" },
                CityQueryHelper::read);
    }

    /**
     * The raw LinkedHashMap class passed to parseObject gives an unchecked conversion.
     */
    @SuppressWarnings("unchecked")
    private static CityQueryResult read(Cursor c) {
        CityQueryResult city = new CityQueryResult();
        city.cityName = c.getString(c.getColumnIndex("cname"));
        city.seq = c.getInt(c.getColumnIndex("seq"));
        city.code = c.getString(c.getColumnIndex("code"));
        city.shortPinyin = c.getString(c.getColumnIndex("jpy"));
        city.fullPinyin = c.getString(c.getColumnIndex("qpy"));
        city.englishName = c.getString(c.getColumnIndex("ename"));
        city.airportCode = c.getString(c.getColumnIndex("airport"));
        city.hasAirport = c.getInt(c.getColumnIndex("is_airport")) == 1;
        city.isChina = c.getInt(c.getColumnIndex("is_china")) == 1;
        city.search = c.getString(c.getColumnIndex("search"));
        String nearby = c.getString(c.getColumnIndex("nearby"));
        if (nearby != null) {
            Map<String, Object> map = JSON.parseObject(nearby, LinkedHashMap.class);
            if (map != null) {
                for (Map.Entry<String, Object> e : map.entrySet()) {
                    // Values become strings with String.valueOf, whatever JSON type they were
                    // stored as.
                    city.nearbyAirports.put(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        return city;
    }

    static String lower(String s) {
        return s == null ? null : s.toLowerCase(Locale.US);
    }
}
