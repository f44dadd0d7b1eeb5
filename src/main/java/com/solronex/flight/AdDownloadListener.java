/*
 * On the order fill screen, opens the advert's download address in whatever app handles a view
 * intent for it.
 */
package com.solronex.flight;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/** 下载广告提示：确定，打开广告的下载地址 */
class AdDownloadListener implements DialogInterface.OnClickListener {
    private final FlightOrderFillActivity activity;

    AdDownloadListener(FlightOrderFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The address is read from the activity's ttsavResult at click time; an empty one does
        // nothing.
        String url = activity.ttsavResult.data.advert.adURL;
        if (!TextUtils.isEmpty(url)) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
