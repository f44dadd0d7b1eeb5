/*
 * Request body for fetching an activity's picture list, holding just the activity id and the
 * device id.
 */
package com.solronex.lvtu.sdk.model;

public class GetActivityPicListPost implements LvtuJson {

    long activityId;

    String deviceId;

    public long getActivityId() {
        return activityId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

}
