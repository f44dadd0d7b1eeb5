/*
 * Closes the download-advert dialog on the order fill screen when cancel is pressed; nothing else
 * happens.
 */
package com.solronex.flight;

import android.content.DialogInterface;

/** 下载广告提示：取消 */
class AdCancelListener implements DialogInterface.OnClickListener {
    private final FlightOrderFillActivity activity;

    AdCancelListener(FlightOrderFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
