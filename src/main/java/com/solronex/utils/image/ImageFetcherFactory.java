/*
 * Builds ImageFetcher instances and holds shared LRU caches plus helpers for the app's cache and
 * files directories. Every create overload, including those of the nested ImageLoaderFactory, ends
 * in the ImageFetcher constructor, with null options unless options are given. getDirSize walks a
 * cache subdirectory recursively through getDiskCacheDir, which creates the subdirectory when it
 * is missing, so even a size query can create it.
 */
package com.solronex.utils.image;

import android.content.Context;
import android.os.Environment;
import android.util.LruCache;

import java.io.File;

/**
 * 造图片加载器；也放着联想词结果的缓存与应用缓存目录的工具。
 */
public final class ImageFetcherFactory {

    /** 各联想页按“条件$关键字”存放最近的联想结果 */
    public static final LruCache<String, Object> cache = new LruCache<String, Object>(64);
    /**
     * The three caches are separate instances, each holding at most 64 entries because LruCache
     * counts each entry as 1 by default; an entry put in one is not seen by the others.
     */
    public static final LruCache<String, Object> suggestionCache = new LruCache<String, Object>(64);
    public static final LruCache<String, Object> suggestCache = new LruCache<String, Object>(64);

    private ImageFetcherFactory() {
    }

    /** size：图片的最大边长；placeholderRes：加载中与失败时的占位图，0为无 */
    public static ImageFetcher create(Context context, int size, int placeholderRes) {
        // One size is used as both width and height, so the image is bounded by a square.
        return new ImageFetcher(context, null, size, size, placeholderRes);
    }

    public static ImageFetcher create(Context context, int width, int height, int placeholderRes) {
        return new ImageFetcher(context, null, width, height, placeholderRes);
    }

    public static ImageFetcher create(Context context, ImageOptions options, int width, int height,
            int placeholderRes) {
        return new ImageFetcher(context, options, width, height, placeholderRes);
    }

    public static ImageFetcher createImageFetcher(Context context, int size, int placeholderRes) {
        return create(context, size, placeholderRes);
    }

    public static ImageFetcher createImageLoader(Context context, ImageOptions options, int width, int height,
            int placeholderRes) {
        return create(context, options, width, height, placeholderRes);
    }

    /** 同外层的create */
    public static final class ImageLoaderFactory {
        private ImageLoaderFactory() {
        }

        public static ImageFetcher create(Context context, int size, int placeholderRes) {
            return ImageFetcherFactory.create(context, size, placeholderRes);
        }

        public static ImageFetcher create(Context context, int width, int height, int placeholderRes) {
            return ImageFetcherFactory.create(context, width, height, placeholderRes);
        }

        public static ImageFetcher create(Context context, ImageOptions options, int width, int height,
                int placeholderRes) {
            return ImageFetcherFactory.create(context, options, width, height, placeholderRes);
        }
    }

    /** 应用缓存目录下的子目录（外部存储可用时用外部的） */
    public static File getDiskCacheDir(Context context, String name) {
        File base = null;
        // External cache is used only when storage is mounted; getExternalCacheDir can still
        // return null, which falls back to internal cache below.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            base = context.getExternalCacheDir();
        }
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, name);
        if (!dir.exists()) {
            // The mkdirs result is not checked; the File is returned either way.
            dir.mkdirs();
        }
        return dir;
    }

    /** 应用文件目录下的文件 */
    public static File getFile(Context context, String name) {
        return new File(context.getFilesDir(), name);
    }

    /** 缓存子目录的总字节数 */
    public static double getDirSize(Context context, String name) {
        // The long byte count is widened to double.
        return sizeOf(getDiskCacheDir(context, name));
    }

    private static long sizeOf(File f) {
        if (f == null || !f.exists()) {
            return 0;
        }
        if (f.isFile()) {
            return f.length();
        }
        long total = 0;
        // listFiles returns null on an I/O error, so such a directory counts as 0 bytes. Example:
        // a directory with files of 100 and 50 bytes and a subdirectory holding 25 bytes gives
        // 175.
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                total += sizeOf(c);
            }
        }
        return total;
    }
}
