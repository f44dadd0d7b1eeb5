/*
 * Plain data holder for one photo in a locate request: its key, its shot time in milliseconds, a
 * data type, and a place that may be absent.
 */
package com.solronex.lvtu.sdk.model;

/**
 * One photo sent for locating: its key, shot time and, when known, its place (dataType 1).
 */
public class GeoItem implements LvtuJson {
    String key;
    /**
     * Boxed Double so that an unknown place can stay null, which is kept apart from the real point
     * at longitude 0, latitude 0.
     */
    Double longitude;
    Double latitude;
    int dataType;
    long shotTimeMs;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public long getShotTimeMs() {
        return shotTimeMs;
    }

    public void setShotTimeMs(long shotTimeMs) {
        this.shotTimeMs = shotTimeMs;
    }
}
