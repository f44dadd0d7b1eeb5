/*
 * Stores hotel cities, domestic and foreign, in the hotel_city table and searches them. update
 * applies a batch of patches and the table's new version in one transaction, lowercasing the
 * pinyin and English columns through CityQueryHelper.lower. query matches a keyword as a prefix of
 * one of seven allowed columns, lowercasing it the same way except for cname and alias, and
 * getCities lists all cities of one side by pinyin. read maps each row back to a ForeignCityEntry.
 */
package com.solronex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.solronex.city.ForeignCityEntry;
import com.solronex.model.response.HotelCitysUpdateResult;

import java.util.ArrayList;
import java.util.List;

/** The hotel cities (domestic and foreign) brought by UPDATE_HOTEL_CITY. */
public class ForeignCityProvider {
    static final String TABLE = "hotel_city";
    private final CityDatabase db;

    public ForeignCityProvider(Context context, Handler handler) {
        db = CityDatabase.get(context);
    }

    public int getVersion() {
        return db.getVersion(TABLE);
    }

    /** Applies the patches in order; action "delete" removes a city, any other adds or replaces it. */
    public void update(HotelCitysUpdateResult.HotelCitysUpdateData data) {
        // Null data leaves rows and version unchanged.
        if (data == null) {
            return;
        }
        SQLiteDatabase w = db.getWritableDatabase();
        // One transaction covers every patch and the version, so an exception part way leaves both
        // as before.
        w.beginTransaction();
        try {
            if (data.patches != null) {
                for (HotelCitysUpdateResult.HUCity patch : data.patches) {
                    ForeignCityEntry city = patch.transformData();
                    // Patches with no city name are skipped, since cname is the key that replace
                    // and delete match on.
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
                    v.put("url", city.cityUrl);
                    v.put("jpy", CityQueryHelper.lower(city.shortPinyin));
                    v.put("qpy", CityQueryHelper.lower(city.fullPinyin));
                    v.put("ename", CityQueryHelper.lower(city.englishName));
                    v.put("alias", city.alias);
                    v.put("alias_jpy", CityQueryHelper.lower(city.aliasShortPinyin));
                    v.put("alias_qpy", CityQueryHelper.lower(city.aliasFullPinyin));
                    v.put("is_china", city.isChina ? 1 : 0);
                    // A later patch for the same cname replaces the earlier row.
                    w.replace(TABLE, null, v);
                }
            }
            // Written even when patches is null, so an empty batch still advances the version.
            CityDatabase.setVersion(w, TABLE, data.ver);
            w.setTransactionSuccessful();
        } finally {
            w.endTransaction();
        }
    }

    /** Cities whose column starts with the keyword, domestic or foreign ones, in seq order. */
    public List<ForeignCityEntry> query(String keyword, String column, int limit, boolean foreign) {
        // A null keyword, a non-positive limit or a column not in this list returns an empty list.
        if (keyword == null || limit <= 0
                || !CityDatabase.isColumn(column, "cname", "jpy", "qpy", "ename", "alias", "alias_jpy", "alias_qpy")) {
            return new ArrayList<ForeignCityEntry>();
        }
        // Keyword "SH" on alias_jpy is searched as "sh%", while on cname or alias it stays as
        // typed; the arguments are keyword, is_china flag ("0" foreign, "1" domestic) and limit.
        return db.rows("SELECT * FROM " + TABLE + " WHERE " + column + " LIKE ? || '%' AND is_china = ? ORDER BY seq LIMIT ?",
                new String[] { "cname".equals(column) || "alias".equals(column) ? keyword : CityQueryHelper.lower(keyword),
                        foreign ? "0" : "1", String.valueOf(limit) }, ForeignCityProvider::read);
    }

    /** All domestic or foreign cities, in pinyin order. */
    public List<ForeignCityEntry> getCities(boolean foreign) {
        // Sorted by full pinyin, with seq breaking ties.
        return db.rows("SELECT * FROM " + TABLE + " WHERE is_china = ? ORDER BY qpy, seq", new String[] { foreign ? "0" : "1" },
                ForeignCityProvider::read);
    }

    private static ForeignCityEntry read(Cursor c) {
        ForeignCityEntry city = new ForeignCityEntry();
        city.cityName = c.getString(c.getColumnIndex("cname"));
        city.seq = c.getInt(c.getColumnIndex("seq"));
        city.cityUrl = c.getString(c.getColumnIndex("url"));
        city.shortPinyin = c.getString(c.getColumnIndex("jpy"));
        city.fullPinyin = c.getString(c.getColumnIndex("qpy"));
        city.englishName = c.getString(c.getColumnIndex("ename"));
        city.alias = c.getString(c.getColumnIndex("alias"));
        city.aliasShortPinyin = c.getString(c.getColumnIndex("alias_jpy"));
        city.aliasFullPinyin = c.getString(c.getColumnIndex("alias_qpy"));
        city.isChina = c.getInt(c.getColumnIndex("is_china")) == 1;
        return city;
    }
}
