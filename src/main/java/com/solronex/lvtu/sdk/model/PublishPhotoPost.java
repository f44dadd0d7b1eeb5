/*
 * Request body for publishing one photo to an activity: ids, app version, batch number, data type,
 * key, coordinates as text and nested Exif data. The image InputStream sits on the same object but
 * is excluded from JSON, so it has to be sent separately from the serialized fields.
 */
package com.solronex.lvtu.sdk.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.InputStream;

public class PublishPhotoPost implements LvtuJson {

    long activityId;

    String appVersion;

    String bacthNo;

    int dataType;

    String deviceId;

    /**
     * Has no direct setter; only setOrientation creates it.
     */
    Exif exinfo;

    /**
     * The fastjson annotation keeps the stream out of JSON in both directions, so a parsed
     * instance always has it null.
     */
    @JSONField(deserialize = false, serialize = false)
    InputStream stream;

    String key;

    String latitude;

    String longitude;

    public long getActivityId() {
        return activityId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getBacthNo() {
        return bacthNo;
    }

    public int getDataType() {
        return dataType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Exif getExinfo() {
        return exinfo;
    }

    public String getKey() {
        return key;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public InputStream getStream() {
        return stream;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBacthNo(String bacthNo) {
        this.bacthNo = bacthNo;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Builds a fresh Exif on every call, so any earlier Exif object is replaced rather than
     * updated.
     */
    public void setOrientation(String orientation) {
        this.exinfo = new Exif();
        this.exinfo.orientation = orientation;
    }

    public void setStream(InputStream stream) {
        this.stream = stream;
    }

    /**
     * Nested JSON object holding only the orientation text; its field is set from the enclosing
     * class, as it has no setter.
     */
    public static class Exif implements LvtuJson {

        String orientation;

        public String getOrientation() {
            return orientation;
        }

    }

}
