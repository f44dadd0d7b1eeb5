/*
 * Callback that LocationHelper invokes with each location it receives.
 */
package com.solronex.utils;

import android.location.Location;

/**
 * 接收定位结果
 */
public interface LocationAware {
    void onMyLocationChanged(Location location);
}
