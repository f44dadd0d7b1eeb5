// Stands in for the Baidu map SDK's BMapManager: holds the key and the general listener; no
// engine, no network, no licence server (the key is only kept).
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
    private String key;
    private MKGeneralListener listener;
    private boolean started;

    public BMapManager(Context context) {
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
}
