/*
 * On the flight detail screen, opens the advert's download address through a view intent.
 */
package com.solronex.flight;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/** 下载广告提示：确定，打开广告的下载地址 */
class AdvertSureListener implements DialogInterface.OnClickListener {
    private final FlightDetailActivity activity;

    AdvertSureListener(FlightDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Read from the activity's ttsResult when clicked; a null or empty address does nothing.
        String url = activity.ttsResult.data.advert.adURL;
        if (!TextUtils.isEmpty(url)) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
