/*
 * Wraps PreferenceUtils string reads and writes, adding the prefix to every key. getString and
 * putString just delegate to load and save, so both pairs reach the same stored entries.
 */
package com.solronex.localman.store;

import com.solronex.utils.PreferenceUtils;

/**
 * 当地人所选城市(城市代码)的保存处; 键加前缀, 与其他业务的同名键分开.
 */
public final class CitySelectionStore {

    /**
     * Changing this would orphan values already saved under the old prefix.
     */
    private static final String PREFIX = "localman_";

    private CitySelectionStore() {
    }

    public static String load(String key, String defValue) {
        return PreferenceUtils.getString(PREFIX + key, defValue);
    }

    public static void save(String key, String value) {
        PreferenceUtils.putString(PREFIX + key, value);
    }

    public static String getString(String key, String defValue) {
        return load(key, defValue);
    }

    public static void putString(String key, String value) {
        save(key, value);
    }
}
