/*
 * Keeps one SQLite database with two city tables and a data_ver table that holds one version per
 * table name, shared through a single instance by the flight and hotel city helpers. Those helpers
 * write rows and call setVersion inside their own write transaction, read versions with
 * getVersion, and run searches through rows, which maps each cursor row with a Row reader.
 * isColumn checks a column name against the caller's list before the caller builds it into SQL
 * text.
 */
package com.solronex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/** The city tables that the flight and hotel city updates fill, with one version per table. */
public class CityDatabase extends SQLiteOpenHelper {
    public static final String NAME = "citys.db";
    /**
     * Created on the first get call and reused by every later caller in the process.
     */
    private static CityDatabase instance;

    private CityDatabase(Context context) {
        super(context, NAME, null, 1);
    }

    public static synchronized CityDatabase get(Context context) {
        if (instance == null) {
            // The application context, when present, keeps the long-lived instance from holding on
            // to an Activity.
            instance = new CityDatabase(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // name is the primary key, so setVersion's replace leaves one row per table.
        db.execSQL("CREATE TABLE data_ver (name TEXT PRIMARY KEY, ver INTEGER)");
        db.execSQL("CREATE TABLE flight_city (cname TEXT PRIMARY KEY, seq INTEGER, code TEXT, jpy TEXT, qpy TEXT,"
                + " ename TEXT, airport TEXT, is_airport INTEGER, is_china INTEGER, nearby TEXT, search TEXT)");
        db.execSQL("CREATE TABLE hotel_city (cname TEXT PRIMARY KEY, seq INTEGER, url TEXT, jpy TEXT, qpy TEXT,"
                + " ename TEXT, alias TEXT, alias_jpy TEXT, alias_qpy TEXT, is_china INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    int getVersion(String table) {
        Cursor c = getReadableDatabase().rawQuery("SELECT ver FROM data_ver WHERE name = ?", new String[] { table });
        try {
            // A table with no data_ver row, such as one never updated, reports version 0.
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    static void setVersion(SQLiteDatabase db, String table, int ver) {
        ContentValues values = new ContentValues();
        values.put("name", table);
        values.put("ver", ver);
        db.replace("data_ver", null, values);
    }

    /** Reads one row of a city table. */
    interface Row<T> {
        T read(Cursor c);
    }

    /** The rows that the query gives, each read by the given reader. */
    <T> List<T> rows(String sql, String[] args, Row<T> row) {
        List<T> list = new ArrayList<T>();
        Cursor c = getReadableDatabase().rawQuery(sql, args);
        try {
            while (c.moveToNext()) {
                list.add(row.read(c));
            }
        } finally {
            // Closed in finally so a reader that throws still releases the cursor.
            c.close();
        }
        return list;
    }

    /** "cname" etc. are the caller's column names; only these may be searched. */
    static boolean isColumn(String column, String... allowed) {
        for (String a : allowed) {
            if (a.equals(column)) {
                // A null column never equals any entry, so it is refused.
                return true;
            }
        }
        return false;
    }
}
