/*
 * Lazily creates one BMapManager for the whole app, initialises it with the manifest key and
 * starts it, then reuses it until the static destroy stops and releases it. The singleton object
 * itself is never cleared, only its engine.
 */
package com.solronex.utils.map;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.solronex.QunarApp;
import com.solronex.utils.DebugLog;

/**
 * 全局唯一的地图引擎，首次使用时创建并启动，destroy后下次使用重新创建
 */
public class QMapManager implements MKGeneralListener {
    private static QMapManager instance;
    private BMapManager mapManager;

    public static synchronized QMapManager getInstence() {
        if (instance == null) {
            instance = new QMapManager();
        }
        return instance;
    }

    public synchronized BMapManager getMapManager() {
        if (mapManager == null) {
            mapManager = new BMapManager(QunarApp.getContext());
            // The key comes from MapUtils, so MapUtils.setBaiduMapKey must have run first. This
            // object is registered to receive network and permission callbacks.
            mapManager.init(MapUtils.getBaiduMapKey(), this);
            mapManager.start();
        }
        return mapManager;
    }

    public static synchronized void destroy() {
        if (instance != null && instance.mapManager != null) {
            instance.mapManager.stop();
            instance.mapManager.destroy();
            // Clearing the field makes the next getMapManager build and start a fresh engine.
            instance.mapManager = null;
        }
    }

    @Override
    public void onGetNetworkState(int error) {
        // Network and permission errors are only logged.
        DebugLog.d();
    }

    @Override
    public void onGetPermissionState(int error) {
        DebugLog.d();
    }
}
