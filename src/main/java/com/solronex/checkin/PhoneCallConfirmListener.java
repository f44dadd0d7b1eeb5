/*
 * On confirmation, passes the phone of the airline at selectedIndex to processAgentPhoneCall; the
 * script list must be loaded and selectedIndex inside it.
 */
package com.solronex.checkin;

import android.content.DialogInterface;

/** 确认后拨打所选航空公司的电话 */
class PhoneCallConfirmListener implements DialogInterface.OnClickListener {
    private final CheckInActivity activity;

    PhoneCallConfirmListener(CheckInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.processAgentPhoneCall(activity.luaResult.data.luaArray.get(activity.selectedIndex).phone);
    }
}
