package com.solronex;

import com.solronex.db.CityDataChecker;

/** Start work of the main process that needs no UI thread. */
public class StartupTask implements Runnable {
    private final QunarApp app;

    public StartupTask(QunarApp app) {
        this.app = app;
    }

    @Override
    public void run() {
        // creates the city tables, so the data updates after login have a place to go
        CityDataChecker.isDataReady(app);
        // error logs whose upload was cut off by the last exit go back under their own names
        app.rel();
    }
}
