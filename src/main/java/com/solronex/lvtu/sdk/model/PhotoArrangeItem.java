/*
 * Location, shot time, update day and stored local info for one photo being arranged.
 * parsePhotoLocalInfo deserializes a BinaryUtil map into _localInfoMap and copies any latitude and
 * longitude into boxed Doubles, and HasLocation checks that both are set.
 */
package com.solronex.lvtu.sdk.model;

import com.solronex.lvtu.sdk.utils.BinaryUtil;

import java.util.HashMap;
import java.util.Map;

public class PhotoArrangeItem {

    Double latitude;

    Double longitude;

    String photoKey;

    long shotTimeMs;

    String LastUpdateDay;

    HashMap<String, Object> _localInfoMap = null;

    public boolean HasLocation() {

        return longitude != null && latitude != null;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getPhotoKey() {
        return photoKey;
    }

    /**
     * Needs _localInfoMap set first. Every value is quoted as text, so {height=480} gives
     * {"height":"480"}. With an empty map no comma exists, lastIndexOf returns -1 and substring
     * throws.
     */
    public String getPhotoLocalInfoString() {
        String result = "{";
        for (Map.Entry<String, Object> item : _localInfoMap.entrySet()) {
            result += "\"" + item.getKey() + "\":";
            result += "\"" + item.getValue() + "\",";
        }
        return result.substring(0, result.lastIndexOf(",")) + "}";
    }

    public long getShotTime() {
        return shotTimeMs;
    }

    public String getUpdateDay() {
        return LastUpdateDay;
    }

    public void parsePhotoLocalInfo(byte[] photoServerInfo) {
        if (photoServerInfo != null && photoServerInfo.length > 0) {
            _localInfoMap = (HashMap<String, Object>)BinaryUtil
                    .deserializeObject(photoServerInfo);
            if (_localInfoMap != null && _localInfoMap.containsKey("latitude")
                    && _localInfoMap.containsKey("longitude")) {
                // The stored values are Float, so each is cast to Float, unboxed and then widened
                // to double.
                latitude = (double)(float)(Float)_localInfoMap
                        .get("latitude");
                longitude = (double)(float)(Float)_localInfoMap
                        .get("longitude");
            }
        }
    }

    /**
     * Takes longitude first and latitude second, the reverse of the field order.
     */
    public void setLocation(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public void setPhotoKey(String photoKey) {
        this.photoKey = photoKey;
    }

    public void setShotTime(long shotTimeMs) {
        this.shotTimeMs = shotTimeMs;
    }

    public void setUpdateDay(String lastUpdateDay) {
        LastUpdateDay = lastUpdateDay;
    }
}
