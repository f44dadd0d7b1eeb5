/*
 * Gets the device location through the platform LocationManager, using the network and GPS
 * providers, and reports each fix to a LocationAware callback, with provider updates delivered on
 * the main looper. Each instance copies the latest fix into several public fields, and a static
 * field keeps the most recent fix across instances; new instances and getLastLocation read it.
 * When both "longitude" and "latitude" preferences parse as numbers, that fixed point takes
 * precedence everywhere: start reports it at once and the static getters return it. Callers pick
 * providers with setOptions, then call start or startLocate, pair onPause/onResume and saveState
 * with the page lifecycle, and call stop to unregister the listener.
 */
package com.solronex.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.solronex.QunarApp;

/**
 * 定位：用系统的LocationManager（网络与GPS）取位置，交给LocationAware，并记下最近一次位置供各页使用。
 * 设置里有“longitude”/“latitude”（调试页的固定位置）时，直接以它为位置。
 */
public class LocationHelper implements LocationListener {

    /**
     * Bundle key under which saveState stores lastLocation and the constructor reads it back.
     */
    private static final String KEY_LAST = "location_helper_last";
    /**
     * Milliseconds (15 s) that startLocate waits before judging whether locating failed.
     */
    private static final long LOCATE_TIMEOUT = 15000;
    /**
     * Most recent fix from any instance; read by getLastLocation and by instances created later.
     */
    private static Location sLastLocation;

    private final LocationAware callback;
    /**
     * Both providers are requested by default; setOptions can turn either off.
     */
    private boolean useGps = true;
    private boolean useNetwork = true;
    /**
     * True once at least one provider is registered; start returns early while it is set, so the
     * listener is not registered twice.
     */
    private boolean requesting;
    /**
     * Remembers across onPause whether locating was running, so onResume restarts only in that
     * case.
     */
    private boolean wasRequesting;

    /** 本实例最近收到的位置 */
    public Location location;
    /**
     * Every assignment in this class goes through setLocation, which gives location and all six of
     * these aliases the same fix.
     */
    public Location lastLocation;
    public Location currentLocation;
    public Location gpoint;
    public Location lastGpoint;
    public Location locationPoint;
    public Location currentGpoint;

    /**
     * Restores the fix saved by saveState when the bundle holds one, otherwise starts from the
     * shared last fix; the callback is not called here.
     */
    public LocationHelper(LocationAware callback, Bundle state) {
        this.callback = callback;
        if (state != null && state.getParcelable(KEY_LAST) instanceof Location) {
            setLocation((Location) state.getParcelable(KEY_LAST));
        } else if (sLastLocation != null) {
            setLocation(sLastLocation);
        }
    }

    // ---- 全局的最近位置 ----

    public static Location getLastLocation() {
        // Order of resolution: fixed debug location, then the shared last fix, then the newest
        // last-known fix among enabled providers, else null.
        Location fixed = fixedLocation();
        if (fixed != null) {
            return fixed;
        }
        if (sLastLocation != null) {
            return sLastLocation;
        }
        try {
            LocationManager lm = manager(QunarApp.getContext());
            Location best = null;
            // Keeps the fix with the largest timestamp; for example, a network fix at time 1000
            // and a GPS fix at 900 yield the network fix.
            for (String p : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(p);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
            return best;
        } catch (Exception e) {
            return null;
        }
    }

    public static Location getLocation() {
        return getLastLocation();
    }

    public static Location getLastKnownLocation() {
        return getLastLocation();
    }

    /**
     * Builds a location with provider "fixed" from the two preference strings, stamped with the
     * current time; empty or unparsable values give null.
     */
    private static Location fixedLocation() {
        try {
            String lng = PreferenceUtils.getString("longitude", "");
            String lat = PreferenceUtils.getString("latitude", "");
            if (TextUtils.isEmpty(lng) || TextUtils.isEmpty(lat)) {
                return null;
            }
            Location l = new Location("fixed");
            l.setLongitude(Double.parseDouble(lng));
            l.setLatitude(Double.parseDouble(lat));
            l.setTime(System.currentTimeMillis());
            return l;
        } catch (Exception e) {
            return null;
        }
    }

    private static LocationManager manager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * False both when the provider is off and when the check throws.
     */
    public static boolean isGpsEnabled(Context context) {
        try {
            return manager(context).isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            return false;
        }
    }

    /** 网络或GPS定位至少一种打开着 */
    public static boolean isLocationEnabled(Context context) {
        // A fixed debug location counts as enabled even when both providers are off.
        if (fixedLocation() != null) {
            return true;
        }
        try {
            LocationManager lm = manager(context);
            return lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                    || lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isEnabled(Context context) {
        return isLocationEnabled(context);
    }

    public static boolean isLocationServiceEnabled(Context context) {
        return isLocationEnabled(context);
    }

    // ---- 本实例的定位 ----

    public void setOptions(boolean gpsOnly, boolean networkOnly) {
        // gpsOnly turns off network and networkOnly turns off GPS; passing both true turns off
        // both, and start then registers nothing.
        useGps = !networkOnly;
        useNetwork = !gpsOnly;
    }

    public void setup(boolean gpsOnly, boolean networkOnly) {
        setOptions(gpsOnly, networkOnly);
    }

    public void init(boolean gpsOnly, boolean networkOnly) {
        setOptions(gpsOnly, networkOnly);
    }

    public void prepare() {
    }

    /** 开始定位；已有调试固定位置时立即回调 */
    public void start() {
        // A fixed location is delivered synchronously through onLocationChanged and no provider is
        // registered.
        Location fixed = fixedLocation();
        if (fixed != null) {
            onLocationChanged(fixed);
            return;
        }
        if (requesting) {
            return;
        }
        try {
            LocationManager lm = manager(QunarApp.getContext());
            // Each provider is requested only if the device has it, with updates at most every 10
            // s, no distance threshold, delivered on the main looper.
            if (useNetwork && lm.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)) {
                lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10000, 0, this, Looper.getMainLooper());
                requesting = true;
            }
            if (useGps && lm.getAllProviders().contains(LocationManager.GPS_PROVIDER)) {
                lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000, 0, this, Looper.getMainLooper());
                requesting = true;
            }
        } catch (SecurityException e) {
            // A failure such as missing location permission leaves requesting false.
            requesting = false;
        } catch (Exception e) {
            requesting = false;
        }
    }

    /** 开始定位；timeout内没有取得位置时停止定位并执行onFailure（主线程） */
    public void startLocate(final Runnable onFailure) {
        // Fixes stamped before this moment count as old when the timeout check runs.
        final long started = System.currentTimeMillis();
        start();
        new android.os.Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // && binds tighter than ||, so a null lastLocation short-circuits before getTime.
                // Failure means no fix, or a fix older than the call that is not the fixed one;
                // e.g. started at 5000, a GPS fix stamped 4000 triggers stop and onFailure, while
                // one stamped 6000 does nothing.
                if (lastLocation == null || lastLocation.getTime() < started && !"fixed".equals(lastLocation.getProvider())) {
                    stop();
                    if (onFailure != null) {
                        onFailure.run();
                    }
                }
            }
        }, LOCATE_TIMEOUT);
    }

    public void stop() {
        // Cleared first, so start can register again even if removeUpdates throws.
        requesting = false;
        try {
            manager(QunarApp.getContext()).removeUpdates(this);
        } catch (Exception e) {
        }
    }

    public void startLocation() {
        start();
    }

    public void startLocating() {
        start();
    }

    public void requestLocation() {
        start();
    }

    public void requestLocation(boolean gpsOnly, boolean networkOnly) {
        setOptions(gpsOnly, networkOnly);
        start();
    }

    public void stopLocation() {
        stop();
    }

    public void stopLocating() {
        stop();
    }

    /** 页面暂停时停止定位，恢复时继续 */
    public void onPause() {
        // Captured before stop clears the flag.
        wasRequesting = requesting;
        if (requesting) {
            stop();
        }
    }

    public void onResume() {
        if (wasRequesting) {
            // Reset so a second onResume without a pause in between does not restart.
            wasRequesting = false;
            start();
        }
    }

    /**
     * Writes only when a fix exists; the constructor reads it back under KEY_LAST.
     */
    public void saveState(Bundle out) {
        if (lastLocation != null) {
            out.putParcelable(KEY_LAST, lastLocation);
        }
    }

    private void setLocation(Location l) {
        location = l;
        lastLocation = l;
        currentLocation = l;
        gpoint = l;
        lastGpoint = l;
        locationPoint = l;
        currentGpoint = l;
    }

    @Override
    public void onLocationChanged(Location l) {
        // Null updates are ignored, leaving the fields and the callback untouched.
        if (l == null) {
            return;
        }
        setLocation(l);
        // Also publishes the fix to the shared field, so other instances and the static getters
        // see it.
        sLastLocation = l;
        if (callback != null) {
            callback.onMyLocationChanged(l);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
