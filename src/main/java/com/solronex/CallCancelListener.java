package com.solronex;

import android.content.DialogInterface;

/** Closes the question whether to call the service line. */
public class CallCancelListener implements DialogInterface.OnClickListener {
    public CallCancelListener(AboutUsActivity owner) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
