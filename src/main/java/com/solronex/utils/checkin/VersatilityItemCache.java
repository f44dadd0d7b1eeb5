/*
 * Holds one process-wide map of strings keyed by string, reached through the single enum constant.
 * Entries stay until clearCache empties the whole map.
 */
package com.solronex.utils.checkin;

import com.solronex.utils.DebugLog;

import java.util.HashMap;

import qunar.lego.utils.StringChecker;

/**
 * 按key缓存的字符串内容
 */
public enum VersatilityItemCache {
    Instance;
    private static final String TAG = VersatilityItemCache.class.getSimpleName();



    public  HashMap<String, String> mCacheMap = new HashMap<String, String>();

    public final String getCacheValue(String key) {
        if(StringChecker.isEmpty(key)) {
           return null;
        }
        return mCacheMap.get(key);
    }

    public final void clearCache() {
        mCacheMap.clear();
    }

    public final void putCacheValue(final String key, final String content) {
        // An empty key or content only logs a warning; the pair is still stored.
        if(StringChecker.isEmpty(key) || StringChecker.isEmpty(content)) {
            DebugLog.warn();
        }
        mCacheMap.put(key, content);
    }
}
