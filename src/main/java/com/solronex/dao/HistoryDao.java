/*
 * Keeps browser visits in the history table and reads them back in day-based groups. insert
 * deletes, inserts, then trims, so one address has one row and the table stays bounded. getGroups
 * reads every row newest first and puts each into the first group whose start time it reaches.
 */
package com.solronex.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.solronex.HistoryGroup;
import com.solronex.HistoryItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The browser's history, grouped by day for the history tab. */
public class HistoryDao {
    /** at most this many visits are kept */
    private static final int MAX = 200;
    /**
     * Names line up by index with the starts array in getGroups.
     */
    private static final String[] GROUPS = { "今天", "昨天", "最近7天", "最近30天", "更早" };
    private final BrowserDatabase db;

    public HistoryDao(Context context) {
        db = BrowserDatabase.get(context);
    }

    /** Records a visit; an earlier visit of the same address is replaced. */
    public void insert(HistoryItem item) {
        if (item == null || item.url == null) {
            return;
        }
        db.getWritableDatabase().delete("history", "url = ?", new String[] { item.url });
        ContentValues v = new ContentValues();
        v.put("url", item.url);
        v.put("title", item.title);
        v.put("post_data", item.postData);
        // A null time is stamped with the current clock.
        v.put("time", item.time == null ? System.currentTimeMillis() : item.time);
        db.getWritableDatabase().insert("history", null, v);
        // The trim runs after the insert, so the kept MAX rows include the new visit.
        db.getWritableDatabase().execSQL("DELETE FROM history WHERE _id NOT IN (SELECT _id FROM history ORDER BY time DESC LIMIT "
                + MAX + ")");
    }

    public void clear() {
        db.getWritableDatabase().delete("history", null, null);
    }

    /** Five groups, newest first: today, yesterday, last 7 days, last 30 days, earlier. */
    public List<HistoryGroup> getGroups() {
        List<HistoryGroup> groups = new ArrayList<HistoryGroup>();
        for (String name : GROUPS) {
            groups.add(new HistoryGroup(name, new ArrayList<HistoryItem>()));
        }
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long day = 24L * 3600 * 1000;
        // Day starts count back from midnight today; a visit at 10:00 two days ago is before
        // yesterday's start but after today minus 7 days, so it lands in 最近7天.
        long[] starts = { today.getTimeInMillis(), today.getTimeInMillis() - day, today.getTimeInMillis() - 7 * day,
                today.getTimeInMillis() - 30 * day, Long.MIN_VALUE };
        Cursor c = db.getReadableDatabase().rawQuery("SELECT url, title, post_data, time FROM history ORDER BY time DESC", null);
        try {
            while (c.moveToNext()) {
                HistoryItem item = new HistoryItem();
                item.url = c.getString(0);
                item.title = c.getString(1);
                item.postData = c.getString(2);
                item.time = c.getLong(3);
                for (int i = 0; i < starts.length; i++) {
                    // Starts fall in descending order, so the first match is the right group;
                    // Long.MIN_VALUE catches every older row, and a row with a future time counts
                    // as today.
                    if (item.time >= starts[i]) {
                        ArrayList<HistoryItem> list = groups.get(i).historyList;
                        // the first row of a group draws no divider above it
                        item.showTopLine = list.isEmpty();
                        list.add(item);
                        break;
                    }
                }
            }
        } finally {
            c.close();
        }
        return groups;
    }
}
