/*
 * Shows the visa home screen. On create it either takes an index result from the launch bundle or
 * requests one, and it always requests the country list used by the search button. Responses
 * arrive in onMsgSearchComplete, which switches on the service key. One response fills the
 * suggestion adapter, one swaps the main list over to the index adapter, and one stores the
 * country result. The departure city is kept in the "vacation_city_cache" preference, and onResume
 * or onActivityResult requests the index again when that city changed or a result came back.
 * PageStateController switches among the loading, failed and content layouts held by the injected
 * views.
 */
package com.solronex.visa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.DebugLog;
import com.solronex.utils.PageStateController;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.image.ImageFetcherFactory;
import com.solronex.utils.inject.ViewInject;
import com.solronex.vacation.VacationSuggestAdapter;
import com.solronex.vacation.net.VacationServiceMap;
import com.solronex.vacation.param.VacationIndexSearchParam;
import com.solronex.vacation.response.VacationSuggestionResult;
import com.solronex.vacation.response.VacationSuggestionResult.VacationSuggestion;
import com.solronex.visa.adapter.VisaIndexAdapter;
import com.solronex.visa.param.VisaCountrySearchParam;
import com.solronex.visa.result.VisaCountryResult;
import com.solronex.visa.result.VisaIndexListResult;

import java.util.ArrayList;
import java.util.List;

import qunar.lego.compat.BitmapHelper;

public class VisaMainActivity extends BaseFlipActivity {
	public static final String TAG = VisaMainActivity.class.getSimpleName();
	@ViewInject(id = R.id.fl_content_container)
	private FrameLayout contentContainer;
	@ViewInject(id = android.R.id.list)
	private ListView list;
	@ViewInject(id = R.id.empty)
	private TextView emptyView;
	@ViewInject(id = R.id.ll_location_failed)
	private LinearLayout locationFailedLayout;
	@ViewInject(id = R.id.fl_loading_has_list)
	private LinearLayout loadingHasListLayout;
	@ViewInject(id = R.id.rl_loading_container)
	private RelativeLayout loadingContainer;
	@ViewInject(id = R.id.ll_network_failed)
	private LinearLayout networkFailedLayout;

	@ViewInject(id = R.id.listview)
	private ListView suggestList;
	@ViewInject(id = R.id.et_suggest)
	private ImageView suggestButton;
	@ViewInject(id = R.id.show_all)
	private LinearLayout showAllLayout;

	/**
	 * Serves suggestList and also backs the main list until an index result is shown.
	 */
	VacationSuggestAdapter suggestAdapter;
	private VacationIndexSearchParam searchParam = null;
	/**
	 * Holds the bundled index or the last VISA_INDEX_LIST response whose code was 0; a failed
	 * response does not overwrite it.
	 */
	private VisaIndexListResult indexResult;
	PageStateController stateManager;
	/**
	 * Stays null until the VISA_COUNTRY_SUGGEST response arrives, and while it is null a tap on
	 * the search button does nothing.
	 */
	private VisaCountryResult countryResult;
	private VisaIndexAdapter indexAdapter;
	/**
	 * Keeps the cached city as it was at the last index load. onResume compares it with the
	 * preference, so both branches of onCreate must set it before onResume runs.
	 */
	private String cityName;

	private VacationSuggestionResult suggestionResult = null;

	/**
	 * Reads the cached city, switches the page state and starts the index request; onCreate,
	 * onActivityResult and onResume call it.
	 */
	private void requestVisaIndex() {
		cityName = PreferenceUtils.getString("vacation_city_cache", "");
		// An empty preference gets the default city written back, so onResume's next comparison
		// finds the same value and does not reload again.
		if (TextUtils.isEmpty(cityName)) {
			cityName = "北京";
			PreferenceUtils.putString("vacation_city_cache",
					cityName);
		}

		stateManager.setState(5);
		Request.startRequest(searchParam, VacationServiceMap.VISA_INDEX_LIST,
				mHandler, RequestFeature.ADD_CANCELSAMET, RequestFeature.CANCELABLE);
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result with non-null data for request code 1024 reloads the index; cancelled
		// results and other codes are ignored.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1024:
				if (data != null) {
					requestVisaIndex();
				}
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back first hides a visible suggestion list and only leaves the activity when that list
		// is already gone.
		if (suggestList.getVisibility() == View.VISIBLE) {
			suggestList.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == list.getId()) {
			// The state depends on whether the index adapter has rows: a null or empty adapter
			// gets one state, a filled one the other.
			if (indexAdapter == null || indexAdapter.isEmpty()) {
				stateManager.setState(5);
			} else {
				stateManager.setState(6);
			}
		} else if (v.getId() == suggestButton.getId()) {
			if (countryResult == null || countryResult.data == null
					|| countryResult.data.allCountries == null)
				return;

			Bundle args = new Bundle();
			// The key "VisaSearchActivity" must match the one VisaSearchActivity.start reads into
			// its static country list.
			args.putSerializable("VisaSearchActivity",
					countryResult.data.allCountries);
			VisaSearchActivity.start(this, args);
		} else if (v.getId() == showAllLayout.getId()) {
			VisaCountrySearchParam param = new VisaCountrySearchParam();
			param.area = "美国";
			param.departure = cityName;
			VisaCountryActivity.start(this);
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.visa_home_page);

		hideSoftInput();
		// A result passed in the launch bundle lets onCreate skip the index request below.
		indexResult = (VisaIndexListResult) myBundle
				.getSerializable("VisaIndexListResult");
		searchParam = new VacationIndexSearchParam();
		// Built before requestVisaIndex can run, because that method calls setState on it.
		stateManager = new PageStateController(this, contentContainer,
				loadingContainer, networkFailedLayout, loadingHasListLayout,
				locationFailedLayout);
		mImageFetcher = ImageFetcherFactory.create(this,
				BitmapHelper.dip2px(this, 103), R.drawable.loading_img);
		suggestAdapter = new VacationSuggestAdapter(this);

		suggestList.setAdapter(suggestAdapter);
		suggestList.setOnItemClickListener(new VisaMainSuggestClickListener(this));

		indexAdapter = new VisaIndexAdapter(this);
		// The list starts on suggestAdapter. It is swapped to indexAdapter when the
		// VISA_INDEX_LIST response arrives or a result came in the bundle.
		list.setAdapter(suggestAdapter);
		list.setOnItemClickListener(this);
		list.setVisibility(View.VISIBLE);
		suggestButton.setOnClickListener(new ActivityClickListener(this));
		showAllLayout.setOnClickListener(new ActivityClickListener(this));// 进入全部签证

		setTitleBar("签证", true);
		list.setEmptyView(emptyView);
		if (indexResult == null) {
			requestVisaIndex();
		} else {
			// With a bundled result the city is still read here, so onResume has a non-null value
			// to compare against.
			cityName = PreferenceUtils.getString("vacation_city_cache", "");
			list.setAdapter(indexAdapter);
			indexAdapter.setData(indexResult.data.getVisaIndexList());
		}

		list.setOnScrollListener(new VisaMainScrollListener(this));

		// The country list is requested on both branches, so the search button works whether or
		// not the index came from the bundle.
		Request.startRequest(null, 2, VacationServiceMap.VISA_COUNTRY_SUGGEST,
				mHandler, RequestFeature.ADD_CANCELSAMET, RequestFeature.CANCELABLE);
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);

		// The cast assumes every response that reaches this method carries a VacationServiceMap
		// key.
		switch ((VacationServiceMap) param.key) {
		case VACATION_INDEX_SUGGEST:
			suggestionResult = (VacationSuggestionResult) param.result;
			if (suggestionResult.bstatus.code == 0) {
				if (suggestionResult.data != null) {
					ArrayList<VacationSuggestion> vacSuggests = suggestionResult.data.result;
					suggestAdapter.setData(vacSuggests);
				}
			} else {
				// A non-zero status empties the suggestions by passing a null list.
				suggestAdapter.setData((List<VacationSuggestion>) null);
			}
			break;
		case VISA_INDEX_LIST:
			VisaIndexListResult indexResult = (VisaIndexListResult) param.result;
			stateManager.setState(1);
			// The adapter swap and the hiding of emptyView happen on success and on failure alike;
			// on failure the server's description text is shown instead of rows.
			list.setAdapter(indexAdapter);
			emptyView.setVisibility(View.GONE);
			if (indexResult.bstatus.code == 0) {

				this.indexResult = indexResult;
				indexAdapter.setData(this.indexResult.data.getVisaIndexList());

			} else {
				if (indexAdapter != null) {
					indexAdapter.clear();
				}
				emptyView.setVisibility(View.VISIBLE);
				emptyView.setText(indexResult.bstatus.des);
			}
			break;
		case VISA_COUNTRY_SUGGEST:// 全部国家签证
			countryResult = (VisaCountryResult) param.result;
			break;

		}
	}

	@Override
	public void onNetCancel() {
		super.onNetCancel();
		DebugLog.log();
	}

	@Override
	public void onNetEnd(NetworkParam param) {
		super.onNetEnd(param);

	}

	@Override
	public void onNetError(final NetworkParam param, int errorCode) {
		super.onNetError(param, errorCode);
		// The failed request's param goes to the retry button's listener, so the retry acts on
		// that same request.
		stateManager.setState(3);
		networkFailedLayout.findViewById(R.id.btn_retry).setOnClickListener(
				new VisaMainRetryListener(this, param));
		DebugLog.log();
	}

	@Override
	public void onNetStart(NetworkParam param) {
		super.onNetStart(param);
		DebugLog.log();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Case is ignored in the comparison. For example, if another screen changed the cached
		// city from A to B, cityName still holds A and the index is requested again.
		suggestList.setVisibility(View.GONE);
		if (!cityName.equalsIgnoreCase(PreferenceUtils.getString(
				"vacation_city_cache", ""))) {
			requestVisaIndex();
		}
	}

}
