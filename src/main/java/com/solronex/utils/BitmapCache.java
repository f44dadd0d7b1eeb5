/*
 * Static, process-wide LruCache of bitmaps keyed by name, capped at 4 MB counted in bytes through
 * getByteCount.
 */
package com.solronex.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/** 内存中的图片缓存, 按名字存取 (应答中下发的资源图片等). */
public final class BitmapCache {

    /**
     * Once the total passes the cap the least recently used entries are evicted; a single bitmap
     * over 4 MB is evicted as soon as it is put.
     */
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    private BitmapCache() {
    }

    public static Bitmap get(String name) {
        return CACHE.get(name);
    }

    public static void put(String name, Bitmap bitmap) {
        // LruCache rejects a null name or bitmap with NullPointerException.
        CACHE.put(name, bitmap);
    }

    /**
     * Alias of put.
     */
    public static void putBitmap(String name, Bitmap bitmap) {
        put(name, bitmap);
    }
}
