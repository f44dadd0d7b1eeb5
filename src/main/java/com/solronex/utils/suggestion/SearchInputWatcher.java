package com.solronex.utils.suggestion;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.solronex.model.param.hotel.HotelKeywordsParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.image.ImageFetcherFactory;

import java.util.List;

/**
 * Suggests hotel keywords while typing: answers cached for the city and keyword are shown at once,
 * others are asked for with HOTEL_KEYWORD. An empty keyword hides the suggestions.
 */
public class SearchInputWatcher implements TextWatcher {
    private final HotelKeywordsSuggestionActivity activity;

    public SearchInputWatcher(HotelKeywordsSuggestionActivity activity) {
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
        if (keyword.length() == 0) {
            activity.suggestionListView.setVisibility(View.GONE);
            return;
        }
        activity.suggestionListView.setVisibility(View.VISIBLE);
        Object cached = ImageFetcherFactory.suggestionCache.get(activity.keywordsParam.cityUrl + "$" + keyword);
        if (cached instanceof List) {
            activity.suggestAdapter.setData((List<String>) cached);
            return;
        }
        HotelKeywordsParam param = new HotelKeywordsParam();
        param.cityUrl = activity.keywordsParam.cityUrl;
        param.latitude = activity.keywordsParam.latitude;
        param.longitude = activity.keywordsParam.longitude;
        param.keyword = keyword;
        Request.startRequest(param, ServiceMap.HOTEL_KEYWORD, activity.getHandler(), Request.RequestFeature.ADD_CANCELSAMET);
    }
}
