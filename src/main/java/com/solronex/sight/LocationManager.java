/*
 * Lazily created singleton holding the location state shared by the sight pages. startLocate runs
 * synchronously: it sets the locating status and notifies, reads the last known fix from the
 * enabled providers, sets the located or failed status, and notifies again, so listeners get two
 * calls per attempt. stop only changes a locating status and sends no notification.
 */
package com.solronex.sight;

import android.content.Context;
import android.location.Location;

import com.solronex.QunarApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 门票页共享的定位：状态 1001 未定位，1002 定位失败，1003 定位中，1004 已定位。
 * 取系统最近一次的位置；地址以经纬度表示。状态变化时通知所有监听者。
 */
public class LocationManager {
    private static LocationManager instance;
    private final List<LocationListener> listeners = new ArrayList<LocationListener>();
    private int status = 1001;
    private Location location;
    private String address = "";

    public static synchronized LocationManager getInstance() {
        if (instance == null) {
            instance = new LocationManager();
        }
        return instance;
    }

    public void addListener(LocationListener listener) {
        // Duplicates are not added twice, but the listener is always told the current state at
        // once, even if it was already registered.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        listener.updateLocationText();
    }

    public void removeListener(LocationListener listener) {
        listeners.remove(listener);
    }

    public int getStatus() {
        return status;
    }

    public Location getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }

    public void startLocate() {
        status = 1003;
        address = "位置加载中...";
        notifyListeners();
        Location found = lastKnownLocation();
        if (found != null) {
            location = found;
            status = 1004;
            // Locale.CHINA fixes the decimal point, so a fix at 39.90421, 116.40739 reads "当前位置
            // 39.9042,116.4074".
            address = String.format(Locale.CHINA, "当前位置 %.4f,%.4f", found.getLatitude(), found.getLongitude());
        } else {
            status = 1002;
            address = "获取当前位置失败，请重试";
        }
        notifyListeners();
    }

    public void retryLocate() {
        startLocate();
    }

    /** 停止定位；已得到的位置保留。 */
    public void stop() {
        if (status == 1003) {
            // A stop during locating falls back to 1004 if an earlier fix exists, otherwise to
            // 1001.
            status = location == null ? 1001 : 1004;
        }
    }

    private void notifyListeners() {
        // Iterating over a copy lets a listener add or remove listeners from inside its callback.
        for (LocationListener l : new ArrayList<LocationListener>(listeners)) {
            l.updateLocationText();
        }
    }

    private static Location lastKnownLocation() {
        Context context = QunarApp.getContext();
        if (context == null) {
            return null;
        }
        android.location.LocationManager lm = (android.location.LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return null;
        }
        try {
            // The first enabled provider that has any fix wins; fixes are not compared by age or
            // accuracy.
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null) {
                    return l;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return null;
    }
}
