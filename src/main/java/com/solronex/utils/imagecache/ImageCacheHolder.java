/*
 * Lets an owner keep one ImageCache that ImageLoader.addImageCache creates on first use and reuses
 * afterwards.
 */
package com.solronex.utils.imagecache;

/**
 * 持有一份共享的图片内存缓存
 */
public interface ImageCacheHolder {
    ImageCache getImageCache();

    void setImageCache(ImageCache imageCache);
}
