/*
 * Handler callback for the delayed suggestion message: it reads the typed text from the message
 * and uses the static suggestionCache entry for that text when present. Otherwise it shows the
 * list and starts a suggestion request whose response goes to the activity's handler.
 */
package com.solronex.vacation;

import android.os.Handler;
import android.os.Message;

import com.solronex.net.Request;
import com.solronex.utils.image.ImageFetcherFactory;
import com.solronex.vacation.net.VacationServiceMap;
import com.solronex.vacation.param.VacationProductSuggestParam;
import com.solronex.vacation.result.VacationProductSuggestListResult.SuggestItem;

import java.util.List;

/** 联想消息：用输入的文字取联想，之前取过的直接用缓存 */
class SuggestionMessageCallback implements Handler.Callback {
	private final VacationProductSuggestionActivity activity;

	SuggestionMessageCallback(VacationProductSuggestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Returning false lets the handler process other message codes itself.
		if (msg.what != SearchTextWatcher.MSG_SUGGEST) {
			return false;
		}
		String text = (String) msg.obj;
		List<SuggestItem> cached = (List<SuggestItem>) ImageFetcherFactory.suggestionCache.get(text);
		// A cache hit shows the stored list at once and sends no request.
		if (cached != null) {
			activity.suggestAdapter.setItems(cached);
			activity.showSuggestList();
			return true;
		}
		VacationProductSuggestParam param = new VacationProductSuggestParam();
		param.query = text;
		param.dep = activity.keyword;
		activity.showSuggestList();
		Request.startRequest(param, VacationServiceMap.VACATION_SUGGESTION, activity.mHandler,
				Request.RequestFeature.ADD_CANCELSAMET, Request.RequestFeature.CANCELABLE);
		return true;
	}
}
