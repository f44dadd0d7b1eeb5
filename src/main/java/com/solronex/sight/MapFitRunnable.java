/*
 * Posted task that calls showOverlays on the list activity, unless the activity is already
 * finishing.
 */
package com.solronex.sight;

/** 地图刷新后把景点放上地图并缩放到都可见。 */
class MapFitRunnable implements Runnable {
    private final SightListActivity activity;

    MapFitRunnable(SightListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.showOverlays();
        }
    }
}
