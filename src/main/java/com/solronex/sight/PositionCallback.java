/*
 * Reference-counted singleton layered on LocationManager that turns the shared fix into a city
 * name for the sight pages. getInstance and release count users, and the last release stops
 * locating. The first listener attaches this object to LocationManager and the last one removed
 * detaches it. Each update recomputes the city and then calls onDataLoaded and onCityChanged on
 * every listener.
 */
package com.solronex.sight;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;

/**
 * 门票页的"当前城市"：取共享定位，按最近的城市中心得出城市名。
 * 状态同 LocationManager：1001 未定位，1002 失败，1003 定位中，1004 已定位。
 * 每个页面 getInstance 后登记监听，离开时 release。
 */
public class PositionCallback implements LocationListener {
    private static final String[] CITY_NAMES = {"北京", "上海", "广州", "深圳", "杭州", "南京", "成都", "西安", "武汉",
            "三亚", "厦门", "桂林"};
    /**
     * Each row is {latitude, longitude} and lines up by index with CITY_NAMES.
     */
    private static final double[][] CITY_CENTERS = {{39.90, 116.40}, {31.23, 121.47}, {23.13, 113.26},
            {22.54, 114.06}, {30.27, 120.15}, {32.06, 118.80}, {30.57, 104.07}, {34.34, 108.94}, {30.59, 114.31},
            {18.25, 109.51}, {24.48, 118.09}, {25.27, 110.29}};

    private static PositionCallback instance;
    private final List<SightLocationListener> listeners = new ArrayList<SightLocationListener>();
    private int users;
    private String cityName = "";

    public static synchronized PositionCallback getInstance() {
        if (instance == null) {
            instance = new PositionCallback();
        }
        // Every call counts as a new user, repeat calls included, so each call needs its own
        // matching release.
        instance.users++;
        return instance;
    }

    public void registerListener(SightLocationListener listener) {
        addListener(listener);
    }

    public void unregisterListener(SightLocationListener listener) {
        removeListener(listener);
    }

    public void addListener(SightLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        // Attaching calls updateLocationText at once, so the first listener is notified straight
        // away.
        if (listeners.size() == 1) {
            LocationManager.getInstance().addListener(this);
        }
        // Only the never-located status starts a lookup here; after a failure (1002) a new lookup
        // needs relocate.
        if (getStatus() == 1001) {
            requestLocation();
        }
    }

    public void removeListener(SightLocationListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            LocationManager.getInstance().removeListener(this);
        }
    }

    /** 最后一个使用者离开时停止定位。 */
    public void release() {
        synchronized (PositionCallback.class) {
            // Clamping to zero keeps extra release calls from driving the count negative;
            // listeners stay registered.
            if (--users <= 0) {
                users = 0;
                LocationManager.getInstance().stop();
            }
        }
    }

    public int getStatus() {
        return LocationManager.getInstance().getStatus();
    }

    public int getLocationStatus() {
        return getStatus();
    }

    public String getCityName() {
        return cityName;
    }

    public void requestLocation() {
        LocationManager.getInstance().startLocate();
    }

    public void relocate() {
        LocationManager.getInstance().retryLocate();
    }

    @Override
    public void updateLocationText() {
        Location location = LocationManager.getInstance().getLocation();
        // If the attempt failed, the previous city name is kept.
        if (getStatus() == 1004 && location != null) {
            cityName = nearestCity(location.getLatitude(), location.getLongitude());
        }
        for (SightLocationListener l : new ArrayList<SightLocationListener>(listeners)) {
            l.onDataLoaded();
            l.onCityChanged();
        }
    }

    /**
     * Compares squared degree distances, which is enough to find the nearest centre. For example,
     * (31.0, 121.0) scores 0.2738 to Shanghai and 1.2554 to Hangzhou, so Shanghai wins. Ties go to
     * the earlier entry, and any point maps to one of the twelve cities however far away it is.
     */
    static String nearestCity(double lat, double lng) {
        int best = 0;
        double bestDistance = Double.MAX_VALUE;
        for (int i = 0; i < CITY_CENTERS.length; i++) {
            double dLat = lat - CITY_CENTERS[i][0];
            double dLng = lng - CITY_CENTERS[i][1];
            double d = dLat * dLat + dLng * dLng;
            if (d < bestDistance) {
                bestDistance = d;
                best = i;
            }
        }
        return CITY_NAMES[best];
    }
}
