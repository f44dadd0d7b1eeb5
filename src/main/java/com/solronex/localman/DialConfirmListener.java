/*
 * Opens the phone dialer, filled in with the detail user's mobile number up to its first hyphen.
 */
package com.solronex.localman;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/** 拨总机号("总机-分机"的前一段), 分机由用户接通后自拨 */
public class DialConfirmListener implements DialogInterface.OnClickListener {
    private final LocalmanDetailActivity activity;

    public DialConfirmListener(LocalmanDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // e.g. "4001234567-89" gives "4001234567"; a number without a hyphen is used whole.
        String number = activity.detailResult.data.userInfo.mobile.split("-")[0];
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }
}
