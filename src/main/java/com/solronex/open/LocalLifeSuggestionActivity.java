/*
 * Runs a search screen whose title bar holds a search box, and swaps between a list, suggestions,
 * results, empty, loading and network-failure views. onCreate reads the request parameter and
 * "tid" from the bundle, closing at once when the parameter is absent, then wires the presenter,
 * the suggestion adapter and the search box listeners. Responses keyed LOCAL_LIFE_SUGGEST fill the
 * result list or show the empty text; those keyed LOCAL_LIFE_SUGGEST_LIST go to the presenter.
 * Picking a suggestion stores its key as keyword, shows loading and asks the presenter for the
 * list. switchView is the one place that sets which view and which title bar buttons are visible.
 */
package com.solronex.open;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solronex.R;
import com.solronex.model.param.open.LocalifeSuggestionParam;
import com.solronex.model.response.open.LocalifeSuggestionResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.ServiceMap;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.QArrays;
import com.solronex.utils.image.ImageFetcherFactory;
import com.solronex.utils.inject.ViewInject;

import qunar.lego.utils.CheckUtils;

public class LocalLifeSuggestionActivity extends BaseFlipActivity {


	@ViewInject(id = R.id.ptrlv)
	PullToRefreshListView listView;
	@ViewInject(id = R.id.ll_network_failed)
	private View networkFailedView;
	@ViewInject(id = R.id.btn_retry)
	private Button retryButton;
	@ViewInject(id = R.id.rl_loading_container)
	View loadingContainer;
	@ViewInject(id = R.id.tx_filter_failed)
	TextView filterFailedText;
	@ViewInject(id = R.id.lvPreType)
	ListView preTypeListView;
	@ViewInject(id = R.id.lvResult)
	ListView resultListView;
	@ViewInject(id = R.id.tvEmpty)
	TextView emptyText;
	@ViewInject(id = R.id.et_other)
	private EditText otherEditText;

	private ImageView clearButton;
	EditText searchEditText;
	private Button cancelButton;
	/**
	 * Serialized parameter passed in through start; onCreate finishes without it, and every list
	 * request reuses it.
	 */
	LocalifeSuggestionParam suggestParam;
	LocalLifeSuggestAdapter suggestAdapter;
	/**
	 * Key of the last picked suggestion; null until one is picked, so cancel then puts back an
	 * empty box.
	 */
	String keyword;
	/**
	 * Read from the "tid" bundle entry; Bundle.getInt gives 0 when start did not set it.
	 */
	int tid;
	LocalLifeSuggestPresenter presenter;

	// Shows the given content view and adjusts the other views and title bar controls to it.
	final void switchView(View contentView) {
		// List state: cancel is hidden, and the clear button turns INVISIBLE rather than GONE when
		// the box is empty, so it keeps its space in the title bar.
		if (contentView == listView) {
			networkFailedView.setVisibility(View.GONE);
			preTypeListView.setVisibility(View.GONE);
			resultListView.setVisibility(View.GONE);
			emptyText.setVisibility(View.GONE);
			if (TextUtils.isEmpty(searchEditText.getText().toString())) {
				clearButton.setVisibility(View.INVISIBLE);
			} else {
				clearButton.setVisibility(View.VISIBLE);
			}
			cancelButton.setVisibility(View.GONE);
			loadingContainer.setVisibility(View.GONE);
			// Only a loaded result whose data has no items shows filterFailedText; with no result
			// yet (listResult or data null) the list itself shows.
			if (presenter.listResult != null && presenter.listResult.data != null && CheckUtils.isEmpty(presenter.listResult.data.items)) {
				listView.setVisibility(View.GONE);
				filterFailedText.setVisibility(View.VISIBLE);
			} else {
				listView.setVisibility(View.VISIBLE);
				filterFailedText.setVisibility(View.GONE);
			}
			// Moves focus off the search box onto otherEditText, as the loading and filter-failed
			// states also do.
			otherEditText.requestFocus();
			mTitleBar.refresh();
		} else if (contentView == preTypeListView) {
			listView.setVisibility(View.GONE);
			networkFailedView.setVisibility(View.GONE);
			preTypeListView.setVisibility(View.VISIBLE);
			resultListView.setVisibility(View.GONE);
			emptyText.setVisibility(View.GONE);
			if (TextUtils.isEmpty(searchEditText.getText().toString())) {
				clearButton.setVisibility(View.INVISIBLE);
			} else {
				clearButton.setVisibility(View.VISIBLE);
			}
			cancelButton.setVisibility(View.VISIBLE);
			loadingContainer.setVisibility(View.GONE);
			filterFailedText.setVisibility(View.GONE);
			openSoftinput(searchEditText);
			mTitleBar.refresh();
		} else if (contentView == resultListView) {
			listView.setVisibility(View.GONE);
			networkFailedView.setVisibility(View.GONE);
			preTypeListView.setVisibility(View.GONE);
			resultListView.setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.GONE);
			// In the result and empty states the clear button shows whatever the box holds.
			clearButton.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.VISIBLE);
			loadingContainer.setVisibility(View.GONE);
			filterFailedText.setVisibility(View.GONE);
			mTitleBar.refresh();
		} else if (contentView == emptyText) {
			listView.setVisibility(View.GONE);
			networkFailedView.setVisibility(View.GONE);
			preTypeListView.setVisibility(View.GONE);
			resultListView.setVisibility(View.GONE);
			emptyText.setVisibility(View.VISIBLE);
			clearButton.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.VISIBLE);
			loadingContainer.setVisibility(View.GONE);
			filterFailedText.setVisibility(View.GONE);
			mTitleBar.refresh();
		} else if (contentView == networkFailedView) {
			listView.setVisibility(View.GONE);
			preTypeListView.setVisibility(View.GONE);
			resultListView.setVisibility(View.GONE);
			emptyText.setVisibility(View.GONE);
			clearButton.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.GONE);
			networkFailedView.setVisibility(View.VISIBLE);
			loadingContainer.setVisibility(View.GONE);
			filterFailedText.setVisibility(View.GONE);
			mTitleBar.refresh();
		} else if (contentView == loadingContainer) {
			listView.setVisibility(View.GONE);
			preTypeListView.setVisibility(View.GONE);
			resultListView.setVisibility(View.GONE);
			emptyText.setVisibility(View.GONE);
			clearButton.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.GONE);
			networkFailedView.setVisibility(View.GONE);
			filterFailedText.setVisibility(View.GONE);
			loadingContainer.setVisibility(View.VISIBLE);
			otherEditText.requestFocus();
			mTitleBar.refresh();
		} else if (contentView == filterFailedText) {
			listView.setVisibility(View.GONE);
			preTypeListView.setVisibility(View.GONE);
			resultListView.setVisibility(View.GONE);
			emptyText.setVisibility(View.GONE);
			clearButton.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.GONE);
			networkFailedView.setVisibility(View.GONE);
			loadingContainer.setVisibility(View.GONE);
			filterFailedText.setVisibility(View.VISIBLE);
			otherEditText.requestFocus();
			mTitleBar.refresh();
		}
	}

	/**
	 * Uses the same keys onCreate reads back: the parameter's TAG and "tid".
	 */
	public static void start(ActivityLauncher activityLauncher, LocalifeSuggestionParam suggestParam, int tid) {
		Bundle bundle = new Bundle();
		bundle.putSerializable(LocalifeSuggestionParam.TAG, suggestParam);
		bundle.putInt("tid", tid);
		activityLauncher.qStartActivity(LocalLifeSuggestionActivity.class, bundle);
	}

	@Override
	protected Handler.Callback genCallback() {
		// Messages posted to mHandler, which onCreate hands to the presenter, are handled by
		// SuggestResultCallback.
		return new SuggestResultCallback(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ll_left) {// 返回按钮
			onBackPressed();
		} else if (v.getId() == clearButton.getId()) {// 清空搜索内容
			searchEditText.setText("");
			searchEditText.requestFocus();
		} else if (v.getId() == cancelButton.getId()) {// 取消搜索
			// Cancel puts back the last picked key (or an empty box) so the text matches the list,
			// then returns to the list state.
			searchEditText.setText(keyword == null ? "" : keyword);
			hideSoftInput();
			switchView(listView);

		} else if (v.getId() == retryButton.getId()) {// 网络请求失败重新查询
			presenter.retry();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.local_life_suggestion);
		suggestParam = (LocalifeSuggestionParam) myBundle.getSerializable(LocalifeSuggestionParam.TAG);
		// Returning here leaves presenter, adapter and the title bar fields unset, so nothing
		// after this may run without the parameter.
		if (suggestParam == null) {
			finish();
			return;
		}
		tid = myBundle.getInt("tid");
		presenter = new LocalLifeSuggestPresenter(this, mHandler);
		// mTitleBar's search box and clear button are read below, after this call.
		cancelButton = setTitleBarForSearch(this, true, true);
		cancelButton.setText("取消");
		suggestAdapter = new LocalLifeSuggestAdapter(this);
		// Result rows are handled by onItemClick, which expects each adapter item to be an
		// LSuggestItem.
		resultListView.setOnItemClickListener(this);
		resultListView.setAdapter(suggestAdapter);
		searchEditText = mTitleBar.getSearchEditText();
		searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		clearButton = mTitleBar.getClearButton();
		searchEditText.setOnKeyListener(new SearchKeyListener(this));
		searchEditText.setOnFocusChangeListener(new SearchFocusListener(this));
		searchEditText.setHint("输入搜索关键词");
		searchEditText.addTextChangedListener(new SearchTextWatcher(this));
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos, long arg3) {
		// Switches to loading first, then saves the key so cancel can restore it, fills the box
		// and sends the list request with the parameter, the picked item and tid.
		LocalifeSuggestionResult.LSuggestItem item = (LocalifeSuggestionResult.LSuggestItem) adapterView.getItemAtPosition(pos);
		switchView(loadingContainer);
		keyword = item.key;
		searchEditText.setText(item.key);
		hideSoftInput();
		presenter.requestList(suggestParam, item, tid);
	}

	@Override
	public void onMsgSearchComplete(NetworkParam result) {
		// The key is cast to ServiceMap; keys other than the two cases fall through the switch
		// unhandled.
		switch ((ServiceMap) result.key) {
		case LOCAL_LIFE_SUGGEST:
			LocalifeSuggestionResult lResult = (LocalifeSuggestionResult) result.result;
			// A nonzero status code or missing data shows the empty text and writes nothing to the
			// cache.
			if (lResult.bstatus.code != 0 || lResult.data == null) {
				switchView(emptyText);
			} else {
				// An empty results list shows the empty text but is still cached below under
				// data.key.
				if (QArrays.isEmptyCollection(lResult.data.results)) {
					switchView(emptyText);
				} else {
					switchView(resultListView);
					suggestAdapter.setItems(lResult.data.results);
				}
				// Caches the results, empty or not, under the response's own key.
				ImageFetcherFactory.cache.put(lResult.data.key, lResult.data.results);
			}
			break;
		case LOCAL_LIFE_SUGGEST_LIST:
			presenter.onListResponse(result);
			break;
		}
	}

}
