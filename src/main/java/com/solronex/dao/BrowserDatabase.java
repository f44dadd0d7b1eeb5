/*
 * Opens browser.db at version 1 with a favourite table keyed by URL and an auto-numbered history
 * table. get hands out one shared helper and builds a new one only when the application context
 * differs from the one it was made with.
 */
package com.solronex.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Favourites and history of the in-app browser. */
class BrowserDatabase extends SQLiteOpenHelper {
    private static BrowserDatabase instance;
    private static Context owner;

    private BrowserDatabase(Context context) {
        super(context, "browser.db", null, 1);
    }

    static synchronized BrowserDatabase get(Context context) {
        // Falls back to the given context when it has no application context.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // one database per application (a new one each time the app starts afresh)
        if (instance == null || owner != app) {
            instance = new BrowserDatabase(app);
            owner = app;
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The url primary key lets FavoriteDao's replace overwrite the row for the same address.
        db.execSQL("CREATE TABLE favorite (url TEXT PRIMARY KEY, title TEXT, post_data TEXT, time INTEGER)");
        db.execSQL("CREATE TABLE history (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, title TEXT, post_data TEXT, time INTEGER)");
    }

    /**
     * The version stays 1 and upgrade does nothing, so existing tables keep their schema.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
