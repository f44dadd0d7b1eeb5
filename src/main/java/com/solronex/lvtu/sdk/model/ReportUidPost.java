/*
 * Request body that reports an app token together with the device id.
 */
package com.solronex.lvtu.sdk.model;

public class ReportUidPost implements LvtuJson {

    String appToken;

    String deviceId;

    public String getAppToken() {
        return appToken;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

}
