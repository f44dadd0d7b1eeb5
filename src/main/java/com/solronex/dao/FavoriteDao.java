/*
 * Reads and writes the favorite table of the shared browser database. insert uses replace on the
 * url key, so saving an address again updates its title, post data and time instead of adding a
 * row. getAll orders by the stored time.
 */
package com.solronex.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.solronex.FavoriteEntry;

import java.util.ArrayList;
import java.util.List;

/** The browser's favourites, one per address, newest first. */
public class FavoriteDao {
    private final BrowserDatabase db;

    public FavoriteDao(Context context) {
        db = BrowserDatabase.get(context);
    }

    public void insert(FavoriteEntry entry) {
        // Entries without a URL are dropped silently, since url is the key.
        if (entry == null || entry.url == null) {
            return;
        }
        ContentValues v = new ContentValues();
        v.put("url", entry.url);
        v.put("title", entry.title);
        v.put("post_data", entry.postData);
        v.put("time", entry.time);
        db.getWritableDatabase().replace("favorite", null, v);
    }

    public boolean isFavorite(String url) {
        if (url == null) {
            return false;
        }
        Cursor c = db.getReadableDatabase().rawQuery("SELECT 1 FROM favorite WHERE url = ?", new String[] { url });
        try {
            // True when any row matches; the finally block closes the cursor even if moving
            // throws.
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    public void delete(String url) {
        if (url != null) {
            db.getWritableDatabase().delete("favorite", "url = ?", new String[] { url });
        }
    }

    /**
     * Both this and remove pass through to delete(String); there a null url is ignored, while a
     * null entry throws NullPointerException here.
     */
    public void delete(FavoriteEntry entry) {
        delete(entry.url);
    }

    public void remove(FavoriteEntry entry) {
        delete(entry.url);
    }

    public void clear() {
        db.getWritableDatabase().delete("favorite", null, null);
    }

    public List<FavoriteEntry> getAll() {
        List<FavoriteEntry> list = new ArrayList<FavoriteEntry>();
        // Columns are read by position, so the order in this SELECT must match the getters below.
        Cursor c = db.getReadableDatabase().rawQuery("SELECT url, title, post_data, time FROM favorite ORDER BY time DESC", null);
        try {
            while (c.moveToNext()) {
                FavoriteEntry e = new FavoriteEntry();
                e.url = c.getString(0);
                e.title = c.getString(1);
                e.postData = c.getString(2);
                e.time = c.getLong(3);
                list.add(e);
            }
        } finally {
            c.close();
        }
        return list;
    }
}
