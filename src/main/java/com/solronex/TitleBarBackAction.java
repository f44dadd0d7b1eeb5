package com.solronex;

import android.view.View;

/** The title bar's close button leaves the browser at once, whatever page it shows. */
public class TitleBarBackAction implements View.OnClickListener {
    private final WebActivity activity;

    public TitleBarBackAction(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
