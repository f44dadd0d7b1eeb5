package com.solronex;

import android.content.DialogInterface;

/** Closes the question whether to open the mobile site. */
public class WapCancelListener implements DialogInterface.OnClickListener {
    public WapCancelListener(AboutUsActivity owner) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
