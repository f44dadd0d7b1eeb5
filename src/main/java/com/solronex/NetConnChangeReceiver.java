/*
 * On a connectivity broadcast, starts the client login request when the application object is a
 * QunarApp and a connected network exists. isNetworkAvailable is static and returns false when the
 * connectivity service or an active network is missing, or the active network is not connected.
 */
package com.solronex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solronex.utils.BaseActivity;

/** Sends the client login once the network comes back, if it has not succeeded yet. */
public class NetConnChangeReceiver extends BroadcastReceiver {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The sticky broadcast replayed at registration reports the current state rather than a
        // change, so it is ignored.
        if (isInitialStickyBroadcast()) {
            return;
        }
        Context app = context.getApplicationContext();
        if (app instanceof QunarApp && isNetworkAvailable(context)) {
            BaseActivity.startClientLoginRequest((QunarApp) app);
        }
    }
}
