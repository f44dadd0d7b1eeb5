/*
 * Shows a full-screen splash image in a FrameLayout, picked from a local schedule file and an
 * image cache. The constructor sizes the view to a 480:800 box fitted to the display, sets a
 * default background and makes sure files/ad exists. fetchAd adds device and query parameters to
 * requestUrl and starts a SplashThread. show calls loadSplashConfig, which reads adSplash.txt,
 * checks the time window and loads the cached image before replacing the background. Failures go
 * to adListener with a code, so setAdListener should come before show.
 */
package com.solronex.ad;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.solronex.R;
import com.solronex.utils.BitmapRotator;
import com.solronex.utils.DebugLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AdSplash extends FrameLayout {

    final Handler handler;
    private final Activity activity;

    String adUrl;
    String requestUrl; // 从服务端获取广告内容的url
    SplashListener adListener;

    final String cacheDir; // cache路径

    private final String brand;
    private final String model;
    private final String osVersion;

    int state = 0;

    private Bitmap splashBitmap;

    private int width;
    private int height;
    private float scale;

    private String query = "";

    public AdSplash(Activity activity, String url) {
        super(activity);
        this.handler = new SplashHandler(this);
        this.activity = activity;
        this.requestUrl = url;

        DisplayMetrics metric = new DisplayMetrics();
        metric = getResources().getDisplayMetrics();
        // The width-to-height ratio decides which side to keep. Example: 1080x1920 gives 0.5625,
        // so width stays 1080 and height becomes 1080/480*800 = 1800. 800x1280 gives 0.625, so
        // height stays 1280 and width becomes 1280/800*480 = 768.
        float depth = (float) metric.widthPixels / metric.heightPixels;
        if (depth > 0.6f) {
            this.height = metric.heightPixels;
            this.scale = metric.heightPixels / 800f * 480f;
            this.width = (int) this.scale;
        } else {
            this.width = metric.widthPixels;
            this.scale = metric.widthPixels / 480f * 800f;
            this.height = (int) this.scale;
        }

        // This drawable stays in place unless show succeeds.
        this.setBackgroundResource(R.drawable.home_welcome_bg);

        // AdViewQunar uses the same directory. Its 15-day pruning therefore also removes splash
        // files, and clearCache below removes its images.
        this.cacheDir = activity.getFilesDir().getAbsolutePath() + "/ad";
        File c = new File(cacheDir);
        // A failure to create the directory is ignored. Later writes into it then throw
        // IOException, which loadBitmap catches.
        try {
            if (!c.exists()) {
                c.mkdir();
            }
        } catch (Exception e) {
        }

        this.brand = Build.BRAND;
        this.model = Build.MODEL;
        this.osVersion = Build.VERSION.RELEASE;
    }

    /**
     * Reads at most 512 bytes, so a longer body is cut off. Returns null on an
     * empty body or an IOException.
     */
    static String fetchText(String url) {
        URL Url = null;
        try {
            Url = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        try {
            HttpURLConnection conn = (HttpURLConnection) Url.openConnection();
            try {
                conn.setDoInput(true);
                conn.connect();
                InputStream is = conn.getInputStream();
                try {
                    byte[] bytes = new byte[512];
                    int n = 0;
                    int r;
                    // Reads until the buffer is full or read returns 0 or -1. Example: chunks of
                    // 300 and 300 bytes give n = 300, then the next read asks for only 212, so n
                    // reaches 512 and the loop stops.
                    while (n < bytes.length && (r = is.read(bytes, n, bytes.length - n)) > 0) {
                        n += r;
                    }
                    if (n > 0) {
                        return new String(bytes, 0, n);
                    }
                } finally {
                    is.close();
                }
            } finally {
                conn.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the cached image if one exists. Otherwise it downloads, decodes and stores the image
     * under its cache name, and returns null when both fail.
     */
    final Bitmap loadBitmap(String url) {
        Bitmap bitmap = null;
        try {
            bitmap = loadCachedBitmap(url);
            if (bitmap == null) {
                HttpURLConnection conn = null;

                URL Url = new URL(url);
                conn = (HttpURLConnection) Url.openConnection();
                conn.setDoInput(true);
                conn.connect();
                InputStream is = conn.getInputStream();

                try {
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    bitmap = BitmapFactory.decodeStream(is, null, opts);
                    opts.inSampleSize = 2;
                } catch (OutOfMemoryError e) {
                    System.gc();
                    try {
                        Method exec = Runtime.class.getDeclaredMethod("runFinalization", boolean.class);
                        exec.setAccessible(true);
                        exec.invoke(Runtime.getRuntime(), true);
                    } catch (Exception ex) {
                    }
                }

                is.close();
                conn.disconnect();

                if (bitmap != null) {
                    int w = bitmap.getWidth();
                    w = width;
                    if (bitmap != null) {
                        // Example: a URL ending in "/img/a.jpg" is stored as cacheDir + "/a.jpg".
                        // Any two URLs with the same last segment therefore share one cache file.
                        final int index = url.lastIndexOf("/");
                        url = url.substring(index + 1);
                        url = cacheDir + "/" + url;
                        FileOutputStream fos = new FileOutputStream(url);
                        // The image is re-encoded as JPEG at quality 100, whatever its original
                        // format or file extension.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.close();
                    }
                }
            }
        } catch (IOException e) {
        	e.printStackTrace();
        } catch (OutOfMemoryError e) {
            System.gc();
            try {
                Method exec = Runtime.class.getDeclaredMethod("runFinalization", boolean.class);
                exec.setAccessible(true);
                exec.invoke(Runtime.getRuntime(), true);
            } catch (Exception ex) {
            }
        }

        return bitmap;
    }

    /**
     * Uses the same last-segment naming as loadBitmap, so it finds files written there. Any
     * exception, including a decode failure, yields null.
     */
    private Bitmap loadCachedBitmap(String url) {
        Bitmap bitmap = null;

        try {
            String temp = url;
            int index = url.lastIndexOf("/");
            temp = url.substring(index + 1);
            temp = cacheDir + "/" + temp;
            File file = new File(temp);
            if (file.exists()) {
                bitmap = BitmapRotator.decodeFile(file, 800f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Expects at least three lines: an image URL or name, the start time after a 10-character
     * prefix, and the end time after an 8-character prefix. Returns true only when the current
     * time lies in the window and the cached image decodes. A shorter file throws, is caught, and
     * returns false without telling the listener.
     */
    public final boolean loadSplashConfig() {
        try {
            String fileName = cacheDir + "//adSplash.txt";
            File file = new File(fileName);
            if (file.exists()) {
                StringBuffer localStringBuffer = new StringBuffer();
                FileReader fr = new FileReader(fileName);
                BufferedReader localBufferedReader = new BufferedReader(fr);
                // Each line gets its newline back so the split below restores the lines. split
                // drops trailing empty strings.
                while (localBufferedReader.ready()) {
                    localStringBuffer.append(localBufferedReader.readLine() + "\n");
                }
                localBufferedReader.close();
                fr.close();
                String[] temp = localStringBuffer.toString().split("\n");
                String cacheFileName = temp[0];
                String start = temp[1].substring(10);
                String end = temp[2].substring(8);

                Date date = new Date();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String cur = df.format(date);

                // Times are compared as strings; the zero-padded "yyyy-MM-dd HH:mm:ss" pattern
                // makes this order match time order. Both bounds are inclusive.
                if (cur.compareTo(start) >= 0 && cur.compareTo(end) <= 0) {
                    splashBitmap = loadCachedBitmap(cacheFileName);
                    if (splashBitmap != null) {
                        return true;
                    }
                    // Code 2 means in the window but the image is missing or undecodable. Code 3
                    // below means outside the window, and code 1 means no config file.
                    adListener.onSplashFailed(2);
                } else {
                    adListener.onSplashFailed(3);
                }
            } else {
                adListener.onSplashFailed(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public final void show() {
        if (loadSplashConfig()) {
            this.setBackgroundColor(Color.BLACK);
            final Resources res = this.getResources();
            BitmapDrawable drawable = new BitmapDrawable(res, splashBitmap);
            this.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Appends to requestUrl on every call, so a second call repeats each parameter. Only model,
     * query and timestamp are URL-encoded. Call setQuery first to include the query.
     */
    public final void fetchAd() {
        try {
            String dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            requestUrl += "&terminal=android&os_version=" + osVersion + "&brand=" + brand + "&model=" + URLEncoder.encode(model, "UTF-8");
            requestUrl += "&sdk_version=0.1&query=" + URLEncoder.encode(query, "UTF-8") + "&timestamp=" + URLEncoder.encode(dateTime, "UTF-8");
            DebugLog.e();

            new SplashThread(this).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes every plain file in the cache directory, including adSplash.txt and AdViewQunar's
     * images. Subdirectories are left alone.
     */
    public final void clearCache() {
        File[] files = new File(cacheDir).listFiles();
        for (int i = 0; i < files.length; i++) {
            File f = files[i];
            if (f.isFile()) {
                f.delete();
            }
        }
    }

    public void setAdListener(SplashListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Acts on whatever background is current, so after a successful show it fades the splash
     * image. Alpha runs from 0 to 255.
     */
    public void setAlphaAd(int alphaAd) {
        this.getBackground().setAlpha(alphaAd);
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
