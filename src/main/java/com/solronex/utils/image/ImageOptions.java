/*
 * Image loading options: a cache subdirectory name (default "images") and a compress format.
 * getFormat returns format when set and compressFormat (JPEG by default) otherwise; ImageLoader
 * picks a bitmap config from that result.
 */
package com.solronex.utils.image;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 图片加载的选项：缓存所在的子目录与缓存时的压缩格式
 */
public class ImageOptions {

    public Context context;
    public String cacheDir = "images";
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    /** 与compressFormat相同，二者以后设的为准 */
    public Bitmap.CompressFormat format;

    public ImageOptions(Context context) {
        this.context = context;
    }

    public ImageOptions(Context context, String cacheDir) {
        this.context = context;
        // A null name keeps the default.
        if (cacheDir != null) {
            this.cacheDir = cacheDir;
        }
    }

    public void attachContext(Context context) {
        this.context = context;
    }

    public Bitmap.CompressFormat getFormat() {
        return format != null ? format : compressFormat;
    }
}
