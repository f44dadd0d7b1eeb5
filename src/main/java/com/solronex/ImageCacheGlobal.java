/*
 * Two enum singletons, each holding its own ImageCache through ImageCacheHolder; getImageCache
 * returns null until setImageCache is called on that constant.
 */
package com.solronex;

import com.solronex.utils.imagecache.ImageCache;
import com.solronex.utils.imagecache.ImageCacheHolder;

public enum ImageCacheGlobal implements ImageCacheHolder {
    INSTANCE, PNG_INSTANCE;

    private ImageCache imageCache;

    @Override
    public final ImageCache getImageCache() {
        return imageCache;
    }

    @Override
    public final void setImageCache(ImageCache imageCache) {
        this.imageCache = imageCache;
    }
}
