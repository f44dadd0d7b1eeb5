// Stands in for the Getui push SDK's SdkReceiver (its wake-up receiver). The stand-in has no push
// service to wake, so a broadcast changes nothing.
package com.igexin.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SdkReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
