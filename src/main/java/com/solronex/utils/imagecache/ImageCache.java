/*
 * In-memory LRU map from URL to bitmap, capped at one eighth of the VM's maximum heap in bytes,
 * with each entry weighed by its pixel bytes.
 */
package com.solronex.utils.imagecache;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.solronex.utils.image.ImageOptions;

/**
 * 按地址存放位图的内存缓存，总量为可用内存的八分之一
 */
public class ImageCache {

    private final ImageOptions options;
    private final LruCache<String, Bitmap> memory;

    public ImageCache(ImageOptions options) {
        this.options = options;
        // Example: a 256 MB maximum heap gives a 32 MB cap; the min keeps the int cast in range.
        int max = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8);
        memory = new LruCache<String, Bitmap>(max) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Row bytes times height: a 100x100 ARGB_8888 bitmap weighs 40000.
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    public ImageOptions getOptions() {
        return options;
    }

    public Bitmap get(String key) {
        // Null keys return null and are never stored, because LruCache rejects null keys and
        // values.
        return key == null ? null : memory.get(key);
    }

    public void put(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            memory.put(key, bitmap);
        }
    }

    public void clear() {
        memory.evictAll();
    }
}
