/*
 * Runs the delayed keyword suggestion request when the matching handler message arrives. The
 * request parameters are kept on the activity.
 */
package com.solronex.sight;

import android.os.Handler;
import android.os.Message;

import com.solronex.model.param.sight.SightSuggestParam;
import com.solronex.net.Request;

/** 延时到点后请求关键字联想。 */
class SuggestCallback implements Handler.Callback {
    private final SightSuggestionActivity activity;

    SuggestCallback(SightSuggestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Other messages, or a payload that is not a String, return false so the Handler's own
        // handleMessage still receives them.
        if (msg.what != KeywordWatcher.MSG_SUGGEST || !(msg.obj instanceof String)) {
            return false;
        }
        // A new parameter object is made per message, with the message payload as the keyword.
        activity.suggestParam = new SightSuggestParam();
        activity.suggestParam.key = (String) msg.obj;
        Request.startRequest(activity.suggestParam, SightServiceMap.SIGHT_SUGGESTION, activity.mHandler,
                Request.RequestFeature.ADD_CANCELSAMET);
        return true;
    }
}
