/*
 * Opens the system location settings from the enable-GPS dialog with request code 503, so the
 * return comes to the city page's onActivityResult under that code.
 */
package com.solronex.vacation;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/** “请开启GPS”对话框的确定：打开系统定位设置，回来后（请求码503）重新定位 */
class GpsSettingListener implements DialogInterface.OnClickListener {
    private final VacationCitysActivity activity;

    GpsSettingListener(VacationCitysActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 503);
    }
}
