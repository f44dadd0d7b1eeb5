/*
 * Base for the pre-pay requests. The constructor fills userId from the initialised user session,
 * and getLocation formats the latest device location for subclasses.
 */
package com.solronex.model.param.pay;

import android.location.Location;

import com.solronex.model.param.BaseCommonParam;
import com.solronex.utils.LocationHelper;
import com.solronex.utils.session.UserSession;

public abstract class BasePrePayParam extends BaseCommonParam {
    private static final long serialVersionUID = 1L;

    public String userId;

    public String location;

    public String appId = "YOUR_WECHAT_APP_ID";

    public String contactPhone;

    public BasePrePayParam() {
        UserSession.init();
        this.userId = UserSession.getUserId();
    }

    /**
     * Each call overwrites the field when a location fix exists, writing longitude first, for
     * example "121.5,31.2". With no fix it returns the previous value, which is null if no fix was
     * ever found.
     */
    public String getLocation() {
        Location location = LocationHelper.getLastLocation();
        if (location != null) {
            this.location = location.getLongitude() + "," + location.getLatitude();
        }
        return this.location;
    }

}
