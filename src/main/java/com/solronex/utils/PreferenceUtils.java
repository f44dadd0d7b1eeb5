/*
 * Wraps the application's default SharedPreferences with typed getters that return the default
 * when the stored type differs, writers that commit synchronously, and JSON storage of arbitrary
 * objects through fastjson. Every access fetches the preferences again from the current
 * application context and publishes them in the public preferences field. Bitmaps live only in a
 * process-memory map tied to the current application context, and lookups fall back to Universal
 * Image Loader's memory cache. Many methods are aliases forwarding to the same few
 * implementations.
 */
package com.solronex.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.solronex.QunarApp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用的设置与小块数据，存在应用（QunarApp）的默认SharedPreferences里。
 * 对象以JSON存放；位图按键放在内存里。
 */
public final class PreferenceUtils {

    /** 最近一次取到的设置；每次经本类读写都会按当前应用刷新 */
    public static SharedPreferences preferences;

    /**
     * Guarded by the class lock and cleared whenever the application context changes.
     */
    private static final Map<String, Bitmap> BITMAPS = new HashMap<String, Bitmap>();
    /**
     * Context the map currently belongs to, compared by identity.
     */
    private static Context bitmapOwner;

    static {
        // Loads the preferences at class init so the public field is set early; a failure here is
        // ignored, and every later access tries again through prefs.
        try {
            prefs();
        } catch (Exception e) {
        }
    }

    private PreferenceUtils() {
    }

    /**
     * Called by every read and write; it overwrites the public field each time, so that field
     * reflects the latest context.
     */
    private static SharedPreferences prefs() {
        Context context = QunarApp.getContext();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences;
    }

    public static boolean contains(String key) {
        return prefs().contains(key);
    }

    // ---- 读 ----

    public static String getString(String key, String defValue) {
        try {
            // Only a type mismatch, such as the key holding an int, falls back to defValue; other
            // failures propagate to the caller.
            return prefs().getString(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static boolean getBoolean(String key, boolean defValue) {
        try {
            return prefs().getBoolean(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static int getInt(String key, int defValue) {
        try {
            return prefs().getInt(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static long getLong(String key, long defValue) {
        try {
            return prefs().getLong(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static float getFloat(String key, float defValue) {
        try {
            return prefs().getFloat(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static String get(String key, String defValue) {
        return getString(key, defValue);
    }

    public static boolean get(String key, boolean defValue) {
        return getBoolean(key, defValue);
    }

    public static int get(String key, int defValue) {
        return getInt(key, defValue);
    }

    public static long get(String key, long defValue) {
        return getLong(key, defValue);
    }

    public static float get(String key, float defValue) {
        return getFloat(key, defValue);
    }

    /** 以JSON存放的对象；没有或解析不了时为defValue */
    public static <T> T getObject(String key, Class<T> clazz, T defValue) {
        // Missing or empty text, unparsable JSON and JSON null all give defValue.
        String json = getString(key, null);
        if (TextUtils.isEmpty(json)) {
            return defValue;
        }
        try {
            T value = JSON.parseObject(json, clazz);
            return value == null ? defValue : value;
        } catch (Exception e) {
            return defValue;
        }
    }

    public static <T> T get(String key, Class<T> clazz, T defValue) {
        return getObject(key, clazz, defValue);
    }

    public static <T> T load(String key, Class<T> clazz, T defValue) {
        return getObject(key, clazz, defValue);
    }

    /**
     * Unlike getObject there is no default: absent or bad JSON gives null, not an empty list.
     */
    public static <T> List<T> getList(String key, Class<T> clazz) {
        String json = getString(key, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseArray(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    // ---- 写 ----

    public static void putString(String key, String value) {
        // commit writes synchronously and blocks until stored; each put opens its own editor, so
        // several puts are separate writes.
        prefs().edit().putString(key, value).commit();
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).commit();
    }

    public static void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).commit();
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).commit();
    }

    public static void putFloat(String key, float value) {
        prefs().edit().putFloat(key, value).commit();
    }

    public static void put(String key, String value) {
        putString(key, value);
    }

    public static void put(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void put(String key, int value) {
        putInt(key, value);
    }

    public static void put(String key, long value) {
        putLong(key, value);
    }

    public static void put(String key, float value) {
        putFloat(key, value);
    }

    /** 对象存为JSON */
    public static void put(String key, Object value) {
        // A boxed argument such as Integer selects this overload over put(String, int), since Java
        // prefers overloads that need no unboxing; save then still stores it as an int.
        save(key, value);
    }

    public static void set(String key, String value) {
        putString(key, value);
    }

    public static void set(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void set(String key, int value) {
        putInt(key, value);
    }

    public static void set(String key, long value) {
        putLong(key, value);
    }

    /** 基本类型按其类型存，其它对象存为JSON */
    public static void save(String key, Object value) {
        // A null value deletes the key rather than storing anything.
        if (value == null) {
            remove(key);
        } else if (value instanceof String) {
            putString(key, (String) value);
        } else if (value instanceof Boolean) {
            putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            putLong(key, (Long) value);
        } else if (value instanceof Float) {
            putFloat(key, (Float) value);
        } else {
            // Anything else, including Double and other number types, becomes a JSON string to be
            // read back with getObject or getList.
            putString(key, JSON.toJSONString(value));
        }
    }

    public static void putObject(String key, Object value) {
        // Unlike save, every non-null value becomes JSON text, so a String is stored with quotes;
        // null reaches putString, which SharedPreferences treats as removing the key.
        putString(key, value == null ? null : JSON.toJSONString(value));
    }

    public static void remove(String key) {
        prefs().edit().remove(key).commit();
    }

    // ---- 位图 ----

    private static synchronized Map<String, Bitmap> bitmaps() {
        Context app = QunarApp.getContext();
        if (bitmapOwner != app) {
            // 新的应用实例（例如重新启动）不沿用上一个实例内存中的位图
            BITMAPS.clear();
            bitmapOwner = app;
        }
        return BITMAPS;
    }

    /** 按键记下位图（只在内存中，随应用实例） */
    public static void putBitmap(String key, Bitmap bitmap) {
        // A null key is ignored; a null bitmap removes the entry.
        if (key == null) {
            return;
        }
        synchronized (PreferenceUtils.class) {
            if (bitmap == null) {
                bitmaps().remove(key);
            } else {
                bitmaps().put(key, bitmap);
            }
        }
    }

    /**
     * 按键取位图：先取记下的，再取图片加载器内存中的（键是图片地址时）。都没有时为null。
     */
    public static Bitmap getBitmap(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        synchronized (PreferenceUtils.class) {
            Bitmap b = bitmaps().get(key);
            // Recycled bitmaps are skipped here but stay in the map until replaced or the context
            // changes.
            if (b != null && !b.isRecycled()) {
                return b;
            }
        }
        try {
            ImageLoader loader = ImageLoader.getInstance();
            // Consulted only once the loader is initialized; any bitmap cached for this URI may
            // match, and the first found is returned.
            if (loader.isInited()) {
                List<Bitmap> cached = MemoryCacheUtils.findCachedBitmapsForImageUri(key, loader.getMemoryCache());
                if (!cached.isEmpty()) {
                    return cached.get(0);
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static Bitmap getCachedBitmap(String url) {
        return getBitmap(url);
    }

    public static Bitmap loadBitmap(String url) {
        return getBitmap(url);
    }

    /** 航空公司标志，以航空公司代码为键 */
    public static Bitmap getCarrierLogo(String carrier) {
        // Logos share the bitmap map under the "carrier_logo_" prefix, so they are found only if
        // stored with the same key.
        return getBitmap("carrier_logo_" + carrier);
    }

    public static Drawable getIconDrawable(String url) {
        Bitmap b = getBitmap(url);
        // Wrapping with the app resources applies their screen density; null when no bitmap is
        // found.
        return b == null ? null : new BitmapDrawable(QunarApp.getContext().getResources(), b);
    }

    public static Bitmap resolveIcon(String url) {
        return getBitmap(url);
    }
}
