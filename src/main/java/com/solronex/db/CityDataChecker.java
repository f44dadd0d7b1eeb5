package com.solronex.db;

import android.content.Context;

/** Tells whether the city tables exist, so that updates can be applied to them. */
public final class CityDataChecker {
    private CityDataChecker() {
    }

    public static boolean isDataReady(Context context) {
        try {
            CityDatabase.get(context).getWritableDatabase();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
