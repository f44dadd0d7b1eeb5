package com.solronex;

/** Forgets the first back press once the two seconds for the second one are over. */
public class ExitResetTask implements Runnable {
    private final MainActivity activity;

    public ExitResetTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backPressCount = 0;
    }
}
