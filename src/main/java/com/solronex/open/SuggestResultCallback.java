/*
 * Handles the delayed suggestion message that SearchTextWatcher posts with the keyword as obj. A
 * list cached under that keyword is shown directly; otherwise the presenter is asked for
 * suggestions.
 */
package com.solronex.open;

import android.os.Handler;
import android.os.Message;

import com.solronex.model.response.open.LocalifeSuggestionResult;
import com.solronex.utils.QArrays;
import com.solronex.utils.image.ImageFetcherFactory;

import java.util.List;

/** The delayed suggestion message: shows cached suggestions of the keyword, or asks for them. */
public class SuggestResultCallback implements Handler.Callback {
    private final LocalLifeSuggestionActivity activity;

    public SuggestResultCallback(LocalLifeSuggestionActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean handleMessage(Message msg) {
        if (msg.what != LocalLifeSuggestPresenter.MSG_SUGGEST) {
            // Other message codes return false so the handler treats them as unhandled here.
            return false;
        }
        String keyword = (String) msg.obj;
        Object cached = ImageFetcherFactory.cache.get(keyword);
        // Only a List counts as cached; a missing entry or another type leads to a request, and an
        // empty cached list shows the empty text.
        if (cached instanceof List) {
            List<LocalifeSuggestionResult.LSuggestItem> list = (List<LocalifeSuggestionResult.LSuggestItem>) cached;
            if (QArrays.isEmptyCollection(list)) {
                activity.switchView(activity.emptyText);
            } else {
                activity.suggestAdapter.setItems(list);
                activity.switchView(activity.resultListView);
            }
        } else {
            activity.presenter.requestSuggest(keyword);
        }
        return true;
    }
}
