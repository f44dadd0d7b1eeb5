/*
 * Implements a keyword search screen for vacation products. `onCreate` fills the title-bar search
 * box with the bundle's `keyword`, opens the soft keyboard, and connects a `SuggestionAdapter` and
 * a `SearchTextWatcher`. Suggestion responses arrive in `onMsgSearchComplete`, which fills the
 * adapter and caches the items by query. Tapping a suggestion or the search button turns the
 * chosen text into a `VacationProductListParam` via `buildListParam` and returns it with
 * `RESULT_OK`.
 */
package com.solronex.vacation;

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
import com.solronex.net.NetworkParam;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.image.ImageFetcherFactory;
import com.solronex.utils.inject.ViewInject;
import com.solronex.vacation.net.VacationServiceMap;
import com.solronex.vacation.param.VacationProductListParam;
import com.solronex.vacation.param.VacationProductSuggestParam;
import com.solronex.vacation.result.VacationProductSuggestListResult;

import java.util.ArrayList;

public class VacationProductSuggestionActivity extends BaseFlipActivity {

	@ViewInject(id = R.id.lv_suggest)
	ListView suggestListView;
	
	ImageView clearButton;
	
	@ViewInject(id = R.id.title_btnSearch)
	Button searchButton;
	
	private EditText searchInput;
	
	SuggestionAdapter suggestAdapter;
	String keyword;
	private String query;
	VacationProductSuggestParam suggestParam;
	/**
	 * The request is built from fixed constants, five items per page, starting at page "1". `dep`
	 * comes from the `keyword` received at launch, while `query` is the chosen text.
	 */
	private VacationProductListParam buildListParam(
			String item) {
		VacationProductListParam listParam = new VacationProductListParam();
		listParam.src = "qnr_vac_touch";
		listParam.freepack = "play";
		listParam.action = "routeResult";
		listParam.dep = keyword;
		listParam.pageLength = "5";
		listParam.query = item;
		listParam.pageNo = "1";
		return listParam;
	}

	// Makes the suggestion list visible again
	void showSuggestList() {
		suggestListView.setVisibility(View.VISIBLE);
	}

	@Override
	protected Handler.Callback genCallback() {
		// Network messages for this screen go through `SuggestionMessageCallback`.
		return new SuggestionMessageCallback(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		hideSoftInput();
	}
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view.getId() == R.id.ll_left) {
			onBackPressed();
		}else if (view.getId() == clearButton.getId()) {
				searchInput.setText("");
				hideSoftInput();
		} else if (view.getId() == searchButton.getId()){
			String key = searchInput.getText().toString().trim();
			// An empty or whitespace-only search box does nothing; only trimmed, non-empty text is
			// returned.
			if (!TextUtils.isEmpty(key)) {
				VacationProductSuggestListResult.SuggestItem item = new VacationProductSuggestListResult.SuggestItem();
				item.key = key;
				query = searchInput.getText().toString().trim();
				VacationProductListParam listParam = buildListParam(query);
				Bundle bundle = new Bundle();
				bundle.putSerializable("VacationProductListParam", listParam);
				qBackForResult(RESULT_OK, bundle);
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vacation_suggest);
		setTitleBarForSearch(this, true, false);
		
		// The launch keyword both pre-fills the search box and later becomes `dep` in every
		// returned parameter.
		keyword = myBundle.getString("keyword");
		
		searchInput = mTitleBar.getSearchEditText();
		searchInput.setText(keyword);
		openSoftinput(searchInput);
		clearButton =  mTitleBar.getDeleteButton();
		searchInput.setHint(R.string.vacation_keyword_hint);
		
		suggestAdapter = new SuggestionAdapter(this);
		suggestListView.setAdapter(suggestAdapter);
		suggestListView.setOnItemClickListener(this);
		searchInput.addTextChangedListener(new SearchTextWatcher(this));

		// When a previous query is present, it replaces the text and the cursor is placed after
		// its last character.
		if (!TextUtils.isEmpty(query)) {
			searchInput.setText(query);
			searchInput.setSelection(query.length());
		}
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		hideSoftInput();
		// Only clicks from the suggestion list are handled. The selected item's `key` becomes the
		// query sent back.
		if (parent.equals(suggestListView)) {
			Bundle bundle = new Bundle();
			Object obj = suggestAdapter.getItem(position);
			query = ((VacationProductSuggestListResult.SuggestItem) obj).key;
		
			bundle.putSerializable("VacationProductListParam", buildListParam(query));
			qBackForResult(RESULT_OK, bundle);
			
		}
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);
		VacationServiceMap type = (VacationServiceMap) param.key;
		switch (type) {
		case VACATION_SUGGESTION: {
			VacationProductSuggestListResult result = (VacationProductSuggestListResult) param.result;
			// A status code of 0 with data shows the items and caches them under the request's
			// `query` text. Code 0 with null data leaves the list unchanged. Any other code
			// empties the adapter.
			if (result.bstatus.code == 0) {
				if (result.data != null) {
					ArrayList<VacationProductSuggestListResult.SuggestItem> items = result.data.result;
					suggestAdapter.setItems(items);
					ImageFetcherFactory.suggestionCache.put((((VacationProductSuggestParam)param.param).query), items);
				}
			} else {
				suggestAdapter.setItems(null);
			}
		}
			break;
		default:
			break;
		}
	}
}
