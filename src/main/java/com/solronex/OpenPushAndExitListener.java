/*
 * Dismisses the dialog, clears the NO_PUSH preference and enables push through the push proxy, all
 * before quitting, so the choice is stored before the app exits.
 */
package com.solronex;

import android.content.DialogInterface;

import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.push.PushProxy;

/** Turns push messages on, then quits the app. */
public class OpenPushAndExitListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;

    public OpenPushAndExitListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        PreferenceUtils.setBoolean("NO_PUSH", false);
        PushProxy.get().setEnablePush(true);
        activity.quitApp();
    }
}
