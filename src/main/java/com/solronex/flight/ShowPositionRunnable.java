/*
 * Runnable that draws the route at the flight's progress. It does nothing when the screen is
 * finishing or the detail data is absent.
 */
package com.solronex.flight;

/** 地图就绪后按航班的飞行进度画出航线和当前位置 */
class ShowPositionRunnable implements Runnable {
    private final FlightStatusDetailActivity activity;

    ShowPositionRunnable(FlightStatusDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.detailResult == null || activity.detailResult.data == null) {
            return;
        }
        // Progress is clamped to the range 0..1, so 1.3 is drawn as 1 and -0.2 as 0.
        double position = Math.max(0d, Math.min(1d, activity.detailResult.data.flightLocal));
        activity.drawRoute(position);
    }
}
