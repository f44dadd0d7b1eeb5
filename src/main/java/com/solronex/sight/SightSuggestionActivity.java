/*
 * The keyword entry screen for ticket search, opened for a result. Its title bar supplies the
 * input and clear button, a KeywordWatcher observes typing, and genCallback installs a
 * SuggestCallback. A SIGHT_SUGGESTION reply fills the suggestion list and caches it by its query
 * key. Submitting a keyword, or picking a history or suggestion entry, records it in
 * SightSearchHistory and returns a SightListParam under "SightListParam" with RESULT_OK.
 * SightSearchActivity reads that param for request code 1. showHistoryList switches between the
 * two lists.
 */
package com.solronex.sight;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.solronex.R;
import com.solronex.model.param.sight.SightListParam;
import com.solronex.model.param.sight.SightSuggestParam;
import com.solronex.model.response.sight.SightSearchHistory;
import com.solronex.model.response.sight.SightSuggestListResult;
import com.solronex.model.response.sight.SightSuggestListResult.SuggestItem;
import com.solronex.net.NetworkParam;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.image.ImageFetcherFactory;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.inject.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class SightSuggestionActivity extends BaseFlipActivity {

	/**
	 * Not injected: it is taken from the title bar in onCreate, as clearButton is.
	 */
	private EditText keywordInput;
	@ViewInject(id = R.id.title_btnSearch)
	Button searchButton;
	@ViewInject(id = R.id.lv_history)
	ListView historyList;
	@ViewInject(id = R.id.lv_suggest)
	ListView suggestList;
	ImageView clearButton;
	SearchHistoryAdapter historyAdapter;
	SuggestAdapter suggestAdapter;
	SightSuggestParam suggestParam;

	// Shows either the history list or the suggestion list
	static void showHistoryList(SightSuggestionActivity activity, boolean showHistory) {
		// Each call leaves exactly one of the two lists visible and the other GONE.
		if (showHistory) {
			activity.historyList.setVisibility(View.VISIBLE);
			activity.suggestList.setVisibility(View.GONE);
		} else {
			activity.historyList.setVisibility(View.GONE);
			activity.suggestList.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sight_suggest);
		// Must run before the mTitleBar lookups below, which read the input and clear button from
		// the title bar it sets up.
		setTitleBarForSearch(this, true, false);

		String keyword = this.myBundle.getString("keyword");
		keywordInput = mTitleBar.getSearchInput();
		clearButton = mTitleBar.getClearButton();

		keywordInput.setHint(R.string.sight_keyword_hint);
		int colorGray = getContext().getResources().getColor(R.color.common_color_light_gray);
		keywordInput.setHintTextColor(colorGray);

		historyAdapter = new SearchHistoryAdapter(this);
		historyList.setAdapter(historyAdapter);
		historyList.setOnItemClickListener(this);

		suggestAdapter = new SuggestAdapter(this);
		suggestList.setAdapter(suggestAdapter);
		suggestList.setOnItemClickListener(this);

		keywordInput.addTextChangedListener(new KeywordWatcher(this));
		// The prefill runs after the watcher is attached, so setting the text triggers the watcher
		// just as typing would.
		if (!TextUtils.isEmpty(keyword)) {
			keywordInput.setText(keyword);
			// Places the caret at the end of the text; for example, "abc" puts it at index 3.
			keywordInput.setSelection(keyword.length());
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.ll_left)
			onBackPressed();
		else if (v.getId() == clearButton.getId()) {
			keywordInput.setText("");
			hideSoftInput();
		}
		else if (v.getId() == searchButton.getId()) {
			// The input is trimmed, so input made only of spaces does nothing.
			String keyword = keywordInput.getText().toString().trim();

			if (!TextUtils.isEmpty(keyword)) {
				SuggestItem mitem = new SuggestItem();
				mitem.name = keyword;
				// The history entry stores only a name, so no id is set on it.
				SightSearchHistory.getInstance().addHistory(mitem);

				SightListParam param = new SightListParam();
				param.name = keywordInput.getText().toString().trim();

				Bundle bundle = new Bundle();
				bundle.putSerializable("SightListParam", param);

				qBackForResult(RESULT_OK, bundle);
			}

		}
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);
		switch ((SightServiceMap) param.key) {
		case SIGHT_SUGGESTION:
			SightSuggestListResult result = (SightSuggestListResult) param.result;
			// On success with null data, the list is left unchanged; a non-zero status clears it.
			if (result.bstatus.code == 0) {
				if (result.data != null) {
					ArrayList<SuggestItem> suggestList = result.data.suggestList;
					suggestAdapter.setSuggestions(suggestList);

					// The cache key is the key of the request that produced this reply, which may
					// differ from the current input text.
					ImageFetcherFactory.suggestCache.put(((SightSuggestParam) param.param).key, suggestList);
				}
			}
			else {
				// The raw List cast selects the List overload of setSuggestions when passing null.
				suggestAdapter.setSuggestions((List) null);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected Handler.Callback genCallback() {
		return new SuggestCallback(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		hideSoftInput();

		if (parent.equals(historyList)) {
			// Type 0 returns a nearby search, type 1 returns the stored entry, and type 2 asks
			// before clearing the history. Any other type is ignored.
			switch (historyAdapter.getItemViewType(position)) {
			case 0:
				Bundle bundle = new Bundle();
				SightListParam param = new SightListParam();
				param.isNearBy = true;
				bundle.putSerializable("SightListParam", param);
				qBackForResult(RESULT_OK, bundle);
				break;
			case 1:
				bundle = new Bundle();
				param = new SightListParam();
				param.id = historyAdapter.getHistoryItem(position).id;
				param.name = historyAdapter.getHistoryItem(position).name;
				bundle.putSerializable("SightListParam", param);

				// Adds the picked entry to the history again.
				SightSearchHistory.getInstance().addHistory(historyAdapter.getHistoryItem(position));
				qBackForResult(RESULT_OK, bundle);
				break;
			case 2:
				new AlertDialogBuilder(this).setTitle(R.string.notice).setMessage(R.string.is_clear_history)
						.setPositiveButton(R.string.sure, new ClearHistoryListener(this))
						.setNegativeButton(R.string.cancel, null).show();
				break;
			default:
				break;
			}
		}
		else if (parent.equals(suggestList)) {
			// Records the suggestion before returning, and then reads it twice more to fill the
			// param's id and name.
			SightSearchHistory.getInstance().addHistory((SuggestItem) suggestAdapter.getItem(position));

			Bundle bundle = new Bundle();
			SightListParam param = new SightListParam();
			param.id = ((SuggestItem) suggestAdapter.getItem(position)).id;
			param.name = ((SuggestItem) suggestAdapter.getItem(position)).name;
			bundle.putSerializable("SightListParam", param);
			qBackForResult(RESULT_OK, bundle);
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Hides the keyboard after super.onBackPressed.
		hideSoftInput();
	}
}
