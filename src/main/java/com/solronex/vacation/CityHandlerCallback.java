/*
 * Handles the location timeout message 502 on the city page. If no city has been located and the
 * page is still live, it stops locating and shows the failed state.
 */
package com.solronex.vacation;

import android.os.Handler;
import android.os.Message;

/** 消息502：定位15秒仍未成功，停止定位，定位行显示失败（可点重试） */
class CityHandlerCallback implements Handler.Callback {
    private final VacationCitysActivity activity;

    CityHandlerCallback(VacationCitysActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Other message codes return false, so the Handler's own handling still runs.
        if (msg.what != 502) {
            return false;
        }
        // A clickable location row means no city has been located yet, because state 3 turns
        // clicks off in CityIndexAdapter. A late timeout therefore cannot override a success.
        if (activity.primaryAdapter != null && activity.primaryAdapter.locationView.isClickable()
                && !activity.isFinishing()) {
            activity.stopRequestLocation();
            activity.primaryAdapter.setLocationState(2, null);
        }
        return true;
    }
}
