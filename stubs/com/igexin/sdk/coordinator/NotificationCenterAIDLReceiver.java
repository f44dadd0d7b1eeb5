// Stands in for the Getui push SDK's NotificationCenterAIDLReceiver (its coordinator receiver).
// The stand-in has no push service to coordinate, so a broadcast changes nothing.
package com.igexin.sdk.coordinator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationCenterAIDLReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
