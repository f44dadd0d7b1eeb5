/*
 * Copies latitude, longitude, accuracy, bearing and speed from an Android Location into the map
 * SDK's LocationData; a null location leaves every field at its default.
 */
package com.solronex.utils.map;

import android.location.Location;

import com.baidu.mapapi.map.LocationData;

/**
 * 把系统定位结果转成地图“我的位置”图层的数据
 */
public class MyLocationData extends LocationData {
    public MyLocationData(Location location) {
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            accuracy = location.getAccuracy();
            direction = location.getBearing();
            speed = location.getSpeed();
        }
    }
}
