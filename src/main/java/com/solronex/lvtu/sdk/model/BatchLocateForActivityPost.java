/*
 * Request body that carries one activity id, the app version, the device id and a list of GeoItem
 * entries to locate in one batch. Through LvtuJson it shares the BaseModel type of the other
 * request and result models.
 */
package com.solronex.lvtu.sdk.model;

import java.util.List;

public class BatchLocateForActivityPost implements LvtuJson {

    long activityId;

    String appVersion;

    String deviceId;

    /**
     * Held and returned as the same list object the caller passed in, so later changes to that
     * list show up here.
     */
    List<GeoItem> geoList;

    public long getActivityId() {
        return activityId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public List<GeoItem> getGeoList() {
        return geoList;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setGeoList(List<GeoItem> geoList) {
        this.geoList = geoList;
    }

}
