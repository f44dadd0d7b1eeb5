// Stands in for the Getui push SDK's MessageManager. There is no push server: initialize gives
// this install a client id (made once, kept in its own preferences) and reports it to the app the
// way the SDK does, as a broadcast (action ACTION, extras action=10002, clientid) limited to the
// app's own package; tags are only kept. No messages ever arrive.
package com.igexin.slavesdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.igexin.sdk.aidl.Tag;

import java.util.UUID;

public class MessageManager {
    public static final String ACTION = "com.igexin.sdk.action.CLIENT_ID";
    private static final MessageManager INSTANCE = new MessageManager();

    private boolean running;
    private boolean logEnable;
    private Tag[] tags;

    public static MessageManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context) {
        if (running) {
            return;
        }
        running = true;
        SharedPreferences sp = context.getSharedPreferences("igexin_stub", Context.MODE_PRIVATE);
        String cid = sp.getString("clientid", null);
        if (cid == null) {
            cid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("clientid", cid).apply();
        }
        Intent intent = new Intent(ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra("action", 10002);
        intent.putExtra("clientid", cid);
        context.sendBroadcast(intent);
    }

    public synchronized void stopService(Context context) {
        running = false;
    }

    public void setLogEnable(Context context, boolean enable) {
        logEnable = enable;
    }

    public int setTag(Context context, Tag[] tags) {
        if (!running) {
            return 1;
        }
        this.tags = tags;
        return 0;
    }
}
