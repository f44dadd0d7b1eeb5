/*
 * Reads the map API key from the manifest and caches it in a static field, so setBaiduMapKey must
 * run before getBaiduMapKey is read, as QMapManager does when it creates the engine. Also converts
 * degree coordinates to GeoPoint microdegree integers and finds the centre of a set of overlay
 * items.
 */
package com.solronex.utils.map;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.text.TextUtils;

import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;

public class MapUtils {
    private static String baiduMapKey;

    /**
     * 地图key取自应用清单的meta-data（com.baidu.lbsapi.API_KEY），没有则为null
     */
    public static void setBaiduMapKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            baiduMapKey = info.metaData == null ? null : info.metaData.getString("com.baidu.lbsapi.API_KEY");
        } catch (Exception e) {
            // Any lookup failure leaves the key null instead of propagating.
            baiduMapKey = null;
        }
    }

    public static String getBaiduMapKey() {
        return baiduMapKey;
    }

    /**
     * "纬度,经度"（度）转GeoPoint，格式不对或越界时返回null
     */
    public static GeoPoint formatGpoint(String gpoint) {
        if (TextUtils.isEmpty(gpoint)) {
            return null;
        }
        // Exactly two comma-separated parts are required: a lone value or "a,b,c" gives null.
        // Whitespace around each part is trimmed.
        String[] parts = gpoint.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            double lat = Double.parseDouble(parts[0].trim());
            double lng = Double.parseDouble(parts[1].trim());
            // Rejects NaN, values beyond ±90/±180, and the exact point 0,0.
            if (Double.isNaN(lat) || Double.isNaN(lng) || Math.abs(lat) > 90 || Math.abs(lng) > 180 || (lat == 0 && lng == 0)) {
                return null;
            }
            // Degrees are scaled by 1e6 and truncated toward zero, e.g. "39.5,116.25" becomes
            // (39500000, 116250000).
            return new GeoPoint((int) (lat * 1e6), (int) (lng * 1e6));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static GeoPoint formatGpoint(Location location) {
        if (location == null) {
            return null;
        }
        // Uses the same 1e6 scaling and truncation, but applies no range or 0,0 check.
        return new GeoPoint((int) (location.getLatitude() * 1e6), (int) (location.getLongitude() * 1e6));
    }

    /**
     * 所有点外接矩形的中心，没有可用的点时返回null
     */
    public static GeoPoint getOverlaysCenterPoi(List<? extends OverlayItem> items) {
        if (items == null) {
            return null;
        }
        boolean any = false;
        // Extremes start at opposite int limits so the first usable point sets all four.
        int minLat = Integer.MAX_VALUE, maxLat = Integer.MIN_VALUE, minLng = Integer.MAX_VALUE, maxLng = Integer.MIN_VALUE;
        for (OverlayItem item : items) {
            GeoPoint p = item == null ? null : item.getPoint();
            if (p == null) {
                continue;
            }
            any = true;
            minLat = Math.min(minLat, p.getLatitudeE6());
            maxLat = Math.max(maxLat, p.getLatitudeE6());
            minLng = Math.min(minLng, p.getLongitudeE6());
            maxLng = Math.max(maxLng, p.getLongitudeE6());
        }
        // Null items and items without a point are skipped. Sums use long so two large microdegree
        // values cannot overflow int; e.g. latitudes 39000000 and 40000000 give a centre of
        // 39500000.
        return any ? new GeoPoint((int) (((long) minLat + maxLat) / 2), (int) (((long) minLng + maxLng) / 2)) : null;
    }
}
