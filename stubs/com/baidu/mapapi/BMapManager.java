// Stands in for the Baidu map SDK's BMapManager: holds the key and the general listener; no
// engine, no network. The key is only kept.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
    private final Context context;
    private String key;
    private MKGeneralListener listener;
    private boolean started;

    public BMapManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public boolean init(String key, MKGeneralListener listener) {
        this.key = key;
        this.listener = listener;
        return true;
    }

    public boolean start() {
        started = true;
        return true;
    }

    public boolean stop() {
        started = false;
        return true;
    }

    public void destroy() {
        started = false;
        listener = null;
    }

    public boolean isStarted() {
        return started;
    }

    public Context getContext() {
        return context;
    }

    public String getKey() {
        return key;
    }
}
