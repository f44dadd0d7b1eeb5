/*
 * Dialog confirm handler: dismisses the dialog, then asks the system to open a fixed mobile-site
 * address with ACTION_VIEW. If no app can handle it, startActivity throws and the activity shows a
 * toast instead.
 */
package com.solronex;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/** Opens the mobile site in the browser. */
public class WapConfirmListener implements DialogInterface.OnClickListener {
    private final AboutUsActivity activity;

    public WapConfirmListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.travelapp.example")));
        } catch (Exception e) {
            activity.showToast("未找到可用的浏览器");
        }
    }
}
