package com.solronex.utils.suggestion;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.solronex.model.RailwayNumberSuggestionHistory;
import com.solronex.model.RailwayStationSuggestionHistory;
import com.solronex.model.response.railway.RailwaySuggestionResult;
import com.solronex.utils.image.ImageFetcherFactory;

import java.util.List;

/**
 * Railway suggestion search box: an empty keyword shows the history, a cached keyword its cached
 * answer, any other keyword is asked for after a short pause.
 */
public class SearchTextWatcher implements TextWatcher {
    private final RailwayStationSuggestionActivity activity;

    public SearchTextWatcher(RailwayStationSuggestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void afterTextChanged(Editable s) {
        String keyword = s.toString().trim();
        activity.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        activity.handler.removeMessages(SuggestionHandler.MSG_SEARCH);
        if (keyword.length() == 0) {
            activity.suggests = activity.searchType == RailwayStationSuggestionActivity.TYPE_NUMBER
                    ? RailwayNumberSuggestionHistory.getInstance().getNumbers()
                    : RailwayStationSuggestionHistory.getInstance().getStations();
            activity.adapter.setData(activity.suggests);
            activity.emptyView.setVisibility(View.GONE);
            activity.setFooterVisible(activity.suggests != null && activity.suggests.length > 0);
            return;
        }
        Object cached = ImageFetcherFactory.cache.get(activity.searchType + "$" + keyword);
        if (cached instanceof List) {
            List<RailwaySuggestionResult.Suggests> list = (List<RailwaySuggestionResult.Suggests>) cached;
            activity.adapter.setData(list);
            activity.setFooterVisible(false);
            activity.emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            return;
        }
        activity.handler.sendMessageDelayed(activity.handler.obtainMessage(SuggestionHandler.MSG_SEARCH, keyword), 300);
    }
}
