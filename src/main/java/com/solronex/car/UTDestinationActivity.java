/*
 * Lets the user pick a trip destination within one city. It opens on the city's saved history
 * addresses, and it attaches a key listener and a text watcher to the title-bar search box.
 * Replies to CAR_ADDRESS_SUGGEST requests fill a suggestion list or a status panel. showPanel is
 * the single switch between the history list, the suggestion list, the empty message and the
 * result text, so each network outcome only names the view to reveal. Picking an address records
 * it in the shared history store and returns it to the caller with RESULT_OK.
 */
package com.solronex.car;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solronex.QunarApp;
import com.solronex.R;
import com.solronex.car.adapter.HistoryAdapter;
import com.solronex.car.adapter.SuggestAdapter;
import com.solronex.model.UTDestinationHistory;
import com.solronex.model.param.car.CarAddressSuggestParam;
import com.solronex.model.response.car.Address;
import com.solronex.model.response.car.CarAddressSuggestResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseActivity;
import com.solronex.utils.QArrays;
import com.solronex.utils.SwipeBackHelper;
import com.solronex.utils.image.ImageFetcherFactory;
import com.solronex.utils.inject.ViewInject;

public class UTDestinationActivity extends BaseActivity implements AdapterView.OnItemClickListener
{

	@ViewInject(value = R.id.listview1)
	ListView historyListView;

	@ViewInject(value = R.id.listview2)
	ListView suggestListView;

	@ViewInject(value = R.id.tvEmpty)
	TextView emptyTextView;

	@ViewInject(value = R.id.ivEverywhere)
	private ImageView everywhereImageView;

	@ViewInject(value = R.id.tv_result)
	private TextView resultTextView;

	/**
	 * Taken from the title bar in onCreate rather than injected, so it and clearButton are null
	 * until onCreate has run.
	 */
	EditText searchEditText;

	private ImageView clearButton;

	/**
	 * Carries this screen's city code for suggestion requests, and its cityCode is also the first
	 * half of the cache key written in onMsgSearchComplete.
	 */
	CarAddressSuggestParam suggestParam;

	private HistoryAdapter historyAdapter;

	SuggestAdapter suggestAdapter;

	/**
	 * Read from the launch bundle under "cityCode". It filters the history list and is stamped
	 * onto every suggested address.
	 */
	private String cityCode;

	/**
	 * Shows exactly one of the four panels and hides the rest; any other view argument changes
	 * nothing. Each branch also resets the title-bar search bar. The history branch reads the
	 * adapter count to decide on the placeholder image, so history data must be set before calling
	 * it.
	 */
	final void showPanel(View view)
	{
		if (view == historyListView)
		{
			historyListView.setVisibility(View.VISIBLE);
			suggestListView.setVisibility(View.GONE);
			emptyTextView.setVisibility(View.GONE);
			clearButton.setVisibility(View.INVISIBLE);
			mTitleBar.resetSearchBar();
			if (historyAdapter.getCount() == 0)
			{
				everywhereImageView.setVisibility(View.VISIBLE);
			}
			else
			{
				everywhereImageView.setVisibility(View.GONE);
			}
			resultTextView.setVisibility(View.GONE);
		}
		else if (view == suggestListView)
		{
			historyListView.setVisibility(View.GONE);
			suggestListView.setVisibility(View.VISIBLE);
			emptyTextView.setVisibility(View.GONE);
			clearButton.setVisibility(View.VISIBLE);
			mTitleBar.resetSearchBar();
			everywhereImageView.setVisibility(View.GONE);
			resultTextView.setVisibility(View.GONE);
		}
		else if (view == emptyTextView)
		{
			historyListView.setVisibility(View.GONE);
			suggestListView.setVisibility(View.GONE);
			// An empty network-info string selects the connectivity message; otherwise the
			// not-found message is used.
			if (TextUtils.isEmpty(QunarApp.getContext().getNetworkInfo()))
			{
				emptyTextView.setText("请检查是否联网");
			}
			else
			{
				emptyTextView.setText("搜索不到您的地址");
			}
			emptyTextView.setVisibility(View.VISIBLE);
			clearButton.setVisibility(View.VISIBLE);
			mTitleBar.resetSearchBar();
			everywhereImageView.setVisibility(View.GONE);
			resultTextView.setVisibility(View.GONE);
		}
		else if (view == resultTextView)
		{
			historyListView.setVisibility(View.GONE);
			suggestListView.setVisibility(View.GONE);
			emptyTextView.setVisibility(View.GONE);
			resultTextView.setVisibility(View.VISIBLE);
			clearButton.setVisibility(View.VISIBLE);
			mTitleBar.resetSearchBar();
			everywhereImageView.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		// The helper's return value is returned as is, and super.dispatchTouchEvent is not called
		// here.
		return helper.handleTouchEvent(event);
	}

	@Override
	protected Handler.Callback genCallback()
	{
		return new DestinationHandlerCallback(this);
	}

	private SwipeBackHelper helper;

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// The default exit animation is replaced with a right slide only when the helper reports a
		// slide-out.
		if (helper.shouldSlideOut())
		{
			overridePendingTransition(0, R.anim.slide_out_right); // 底层Activity直接出现
		}
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.ll_left)
		{
			onBackPressed();
		}
		else if (v.getId() == clearButton.getId())
		{
			// Only the text is cleared here; panel switching is left to whatever watches the
			// field.
			searchEditText.setText("");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ut_destination);
		// The helper is created and restored before anything else reads myBundle, which is used
		// without a null check.
		helper = new SwipeBackHelper(this);
		helper.restoreState(myBundle);
		helper.setSwipeEnabled(true);
		cityCode = myBundle.getString("cityCode");
		setTitleBarForSearch(this, true, false);
		historyAdapter = new HistoryAdapter(this);
		suggestAdapter = new SuggestAdapter(this);
		suggestListView.setOnItemClickListener(this);
		historyListView.setOnItemClickListener(this);
		historyListView.setAdapter(historyAdapter);
		suggestListView.setAdapter(suggestAdapter);
		searchEditText = mTitleBar.getSearchEditText();
		searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		clearButton = mTitleBar.getClearButton();
		suggestParam = new CarAddressSuggestParam();
		suggestParam.cityCode = cityCode;
		searchEditText.setHint("请手动搜索目的地");
		searchEditText.setOnKeyListener(new SearchKeyListener(this));
		searchEditText.addTextChangedListener(new DestinationSearchWatcher(this));
		// History is loaded before showPanel so the history branch sees the real count when
		// choosing whether to show the placeholder image.
		historyAdapter.setData(UTDestinationHistory.getInstance().addressesForCity(cityCode));
		showPanel(historyListView);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id)
	{
		// A row tagged "history" acts as clear-all: the shared history is wiped and the
		// placeholder is shown. Rows tagged "otherCityInfo" do nothing, and every other row is
		// treated as an Address.
		if (view.getTag() != null && view.getTag() instanceof String && ((String) view.getTag()).equals("history"))
		{
			UTDestinationHistory.getInstance().clear();
			historyAdapter.setData(null);
			everywhereImageView.setVisibility(View.VISIBLE);
		}
		else if (view.getTag() != null && view.getTag() instanceof String && ((String) view.getTag()).equals("otherCityInfo"))
		{

		}
		else
		{
			Address data = (Address) adapterView.getItemAtPosition(pos);
			Bundle bundle = new Bundle();
			bundle.putSerializable(Address.TAG, data);
			// The address is filed under its own cityCode, which onMsgSearchComplete overwrote
			// with this screen's city for suggestions.
			UTDestinationHistory.getInstance().addHistory(data.cityCode, data);
			qBackForResult(Activity.RESULT_OK, bundle);
		}
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param)
	{
		ServiceMap serviceMap = (ServiceMap) param.key;
		switch (serviceMap)
		{
		case CAR_ADDRESS_SUGGEST:
		{
			CarAddressSuggestResult result = (CarAddressSuggestResult) param.result;
			// Status 0 is success. An empty list then shows the empty panel rather than an empty
			// suggestion list.
			if (result.bstatus.code == 0)
			{
				if (QArrays.isEmptyCollection(result.data.addressList))
				{
					showPanel(emptyTextView);
				}
				else
				{
					showPanel(suggestListView);
					// Each suggestion is tagged with this screen's city, so a picked one is stored
					// under the same key the history list is read with.
					for (int i = 0; i < result.data.addressList.size(); i++)
						result.data.addressList.get(i).cityCode = cityCode;
					suggestAdapter.setData(result.data.addressList);
				}

				// The list is cached even when empty, keyed as city + "$" + query; for example,
				// city "bj" and query "airport" give "bj$airport".
				ImageFetcherFactory.cache.put(suggestParam.cityCode + "$" + result.data.query, result.data.addressList);
			}
			else
			{
				// Status 927 reveals the result text; any other non-zero code shows the empty
				// panel.
				if (result.bstatus.code == 927)
					showPanel(resultTextView);
				else
					showPanel(emptyTextView);
			}
		}
			break;
		default:
			break;
		}
	}

	@Override
	public void onNetEnd(NetworkParam param)
	{
		ServiceMap serviceMap = (ServiceMap) param.key;
		// Replies without a service key are dropped without reaching the base class.
		if (serviceMap == null)
			return;
		switch (serviceMap)
		{
		case CAR_ADDRESS_SUGGEST:
			// Suggestion requests drive the title-bar progress instead of the base handling; every
			// other service goes to super.
			mTitleBar.hideSearchProgress();
			break;

		default:
			super.onNetEnd(param);
			break;
		}
	}

	@Override
	public void onNetStart(NetworkParam param)
	{
		ServiceMap serviceMap = (ServiceMap) param.key;
		if (serviceMap == null)
			return;
		switch (serviceMap)
		{
		case CAR_ADDRESS_SUGGEST:
			mTitleBar.showSearchProgress();
			break;

		default:
			super.onNetStart(param);
			break;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Saved so that helper.restoreState in onCreate can pick it up after recreation.
		helper.saveState(outState);
	}

}
