package com.solronex.utils.suggestion;

import android.os.Handler;
import android.os.Message;

/** Message 3: locating for the nearby search gave no fix in 15 s; the wait is given up. */
public class KeywordsCallbackHandler extends Handler {
    private final HotelKeywordsSuggestionActivity activity;

    public KeywordsCallbackHandler(HotelKeywordsSuggestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 3 && !activity.isFinishing()) {
            activity.stopRequestLocation();
            activity.onCloseProgress("正在定位...");
        }
    }
}
