/*
 * Statistics request whose t field names the target action and whose content is a hand-built JSON
 * text.
 */
package com.solronex.lvtu.sdk.model;

public class StatisticPost implements LvtuJson {

    public String t = "common/userActionForActivity";

    /**
     * JSON body with deviceId, appVersion and operationType.
     */
    public String content;

    public void setData(String deviceId, String appVersion, int operationType) {
        // Only operationType is left unquoted; for example "d1", "2.0" and 3 give
        // {"deviceId":"d1", "appVersion":"2.0", "operationType":3}.
        content = String.format("{\"deviceId\":\"" + deviceId + "\", \"appVersion\":\"" + appVersion + "\", \"operationType\":" + String.valueOf(operationType) + "}");
    }

}
