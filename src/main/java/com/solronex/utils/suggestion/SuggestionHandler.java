package com.solronex.utils.suggestion;

import android.os.Handler;
import android.os.Message;

import com.solronex.net.Request;
import com.solronex.net.ServiceMap;

/** Sends the railway suggestion request for the keyword typed 300 ms ago (message 1). */
public class SuggestionHandler extends Handler {
    static final int MSG_SEARCH = 1;
    private final RailwayStationSuggestionActivity activity;

    public SuggestionHandler(RailwayStationSuggestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != MSG_SEARCH || activity.isFinishing()) {
            return;
        }
        activity.param.keyword = (String) msg.obj;
        Request.startRequest(activity.param, activity.searchType == RailwayStationSuggestionActivity.TYPE_NUMBER
                ? ServiceMap.RAILWAY_SUGGESTION_NUMBER : ServiceMap.RAILWAY_SUGGESTION_STATION, activity.getHandler(),
                Request.RequestFeature.ADD_CANCELSAMET);
    }
}
