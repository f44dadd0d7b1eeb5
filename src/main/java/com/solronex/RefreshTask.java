package com.solronex;

import java.util.TimerTask;

/** Keeps the browser's back and forward buttons enabled only when there is a page to go to. */
public class RefreshTask extends TimerTask {
    private final WebActivity activity;

    public RefreshTask(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing() || activity.webView == null) {
                    return;
                }
                activity.backButton.setEnabled(activity.webView.canGoBack());
                activity.forwardButton.setEnabled(activity.webView.canGoForward());
            }
        });
    }
}
