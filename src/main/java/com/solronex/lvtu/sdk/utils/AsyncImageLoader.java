/*
 * Each loader keeps its own cache keyed by the address string, holding soft references so the
 * system can drop pictures when memory is short; a hit whose reference has been cleared counts as
 * a miss. Misses are fetched on a pool of three threads shared by all loaders, then stored and
 * handed to the callback through a handler on the main looper. A failed download is dropped and
 * the callback is not called.
 */
package com.solronex.lvtu.sdk.utils;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures from their address in the background and keeps them softly in memory. A cached
 * picture is returned at once; otherwise null, and the callback gets it on the main thread.
 */
public class AsyncImageLoader {
    public interface ImageCallback {
        void imageLoaded(Drawable imageDrawable, String imageUrl);
    }

    /**
     * Shared by every instance: at most three downloads run at once, and further tasks wait in the
     * queue.
     */
    private static final ExecutorService sExecutor = Executors.newFixedThreadPool(3);
    private final HashMap<String, SoftReference<Drawable>> mCache = new HashMap<String, SoftReference<Drawable>>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public Drawable loadDrawable(final String imageUrl, final ImageCallback callback) {
        if (imageUrl == null) {
            return null;
        }
        // The cache is locked because pool threads write to it while the caller reads it.
        synchronized (mCache) {
            SoftReference<Drawable> ref = mCache.get(imageUrl);
            if (ref != null && ref.get() != null) {
                return ref.get();
            }
        }
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread.
                final Drawable drawable = loadImageFromUrl(imageUrl);
                if (drawable == null) {
                    return;
                }
                synchronized (mCache) {
                    mCache.put(imageUrl, new SoftReference<Drawable>(drawable));
                }
                // Posted so the callback runs on the main thread, where views may be touched.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.imageLoaded(drawable, imageUrl);
                    }
                });
            }
        });
        return null;
    }

    private static Drawable loadImageFromUrl(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Allows 20 seconds for connecting and 20 seconds for each read.
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            InputStream in = conn.getInputStream();
            try {
                return Drawable.createFromStream(in, "src");
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // Any failure, such as a malformed address or an HTTP error status that makes
            // getInputStream throw, gives null.
            return null;
        } finally {
            if (conn != null) {
                // Runs on every path, including after a failure.
                conn.disconnect();
            }
        }
    }
}
