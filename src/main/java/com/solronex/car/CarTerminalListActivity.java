/*
 * Lets the user pick an airport terminal from a list grouped by city, with a side index and a
 * keyword search. onCreate reads the request type from the launch bundle, loads any cached city
 * list from one of four local stores and asks the server for fresh data, sending the cached
 * version. onResume shows the cached list at once if there is one. onMsgSearchComplete saves the
 * server's list or falls back to the cache before showTerminals rebuilds the grouped list.
 * setViewState swaps between list, search, loading and error panels, and onItemClick returns the
 * chosen terminal, asking first when flight data would be cleared.
 */
package com.solronex.car;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solronex.QunarApp;
import com.solronex.R;
import com.solronex.data.cache.CityTipStore;
import com.solronex.data.cache.CarVendorStore;
import com.solronex.data.cache.TerminalCacheThree;
import com.solronex.data.cache.TerminalCacheFour;
import com.solronex.car.adapter.TerminalSearchAdapter;
import com.solronex.car.adapter.TerminalSectionAdapter;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.car.CarTerminalListParam;
import com.solronex.model.response.car.CarTerminalListResult;
import com.solronex.model.response.car.City;
import com.solronex.model.response.car.FlightTicketInfo;
import com.solronex.model.response.car.Terminal;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.DebugLog;
import com.solronex.utils.QArrays;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.suggestion.AmazingListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import qunar.lego.utils.Pair;

/**
 * 选择航站楼的页面
 * 
 */
public class CarTerminalListActivity extends BaseFlipActivity implements
		AdapterView.OnItemClickListener {

	@ViewInject(id = R.id.alv1)
	AmazingListView cityListView;
	@ViewInject(id = R.id.ivDelete)
	ImageView clearIcon;
	@ViewInject(id = R.id.sideIndex1)
	LinearLayout sideIndexLayout;
	TerminalSectionAdapter terminalAdapter;
	@ViewInject(id = R.id.et_suggest)
	private EditText searchEditText;
	@ViewInject(id = R.id.listview)
	private ListView searchListView;
	TerminalSearchAdapter searchAdapter;
	@ViewInject(id = R.id.rlTab1)
	private RelativeLayout tabLayout;
	private CarTerminalListResult.CarTerminalListData terminalListData;

	/**
	 * Read from the launch bundle; together with resourceType it picks one of four cache stores (1
	 * or 2 each). Any other value picks no store, so no request is sent.
	 */
	private int serviceType;
	@ViewInject(id = R.id.llMain)
	private LinearLayout mainLayout;

	@ViewInject(id = R.id.rl_loading_container)
	private RelativeLayout loadingLayout;

	@ViewInject(id = R.id.ll_network_failed)
	private LinearLayout networkErrorLayout;

	@ViewInject(id = R.id.btn_retry)
	private Button retryButton;
	private int resourceType;
	/**
	 * City list read from the chosen store in onCreate. showTerminals(true) uses it, and
	 * filterTerminals falls back to it until server data arrives.
	 */
	private ArrayList<City> cachedCities;
	/**
	 * When non-empty, the grouped list and the search keep only this city, and the side index is
	 * hidden.
	 */
	private String cityCode;

	// 航班信息
	private FlightTicketInfo flightTicketInfo;

	// 当前的航站楼
	private int currentTerminalId;

	@Override
	public void onClick(View v) {
		// The clear icon and the retry button share this handler and are told apart by view id.
		if (v.getId() == clearIcon.getId()) {
			searchEditText.setText("");
			hideSoftInput();
		} else if (v.getId() == retryButton.getId()) {
			// Retry builds the same request as onCreate, with the current cached version, but does
			// not reload cachedCities.
			CarTerminalListParam param = new CarTerminalListParam();
			if (resourceType == 1) {
				if (serviceType == 1) {
					CityTipStore store = new CityTipStore(getApplicationContext());
					param.currentVersion = store.getVersion();
				} else if (serviceType == 2) {
					CarVendorStore store = new CarVendorStore(getApplicationContext());
					param.currentVersion = store.getVersion();
				}
			} else if (resourceType == 2) {
				if (serviceType == 1) {
					TerminalCacheThree store = new TerminalCacheThree(
							getApplicationContext());
					param.currentVersion = store.getVersion();
				} else if (serviceType == 2) {
					TerminalCacheFour store = new TerminalCacheFour(
							getApplicationContext());
					param.currentVersion = store.getVersion();
				}
			}
			param.resourceType = resourceType;
			param.serviceType = serviceType;
			Request.startRequest(param, ServiceMap.CAR_TERMINAL_LIST, mHandler);
			// The loading panel stays up until onMsgSearchComplete shows the list or the error
			// path runs.
			setViewState(R.id.rl_loading_container);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_terminal_page);
		// serviceType and resourceType default to 0 if absent, in which case no store is read and
		// no request starts.
		serviceType = myBundle.getInt("serviceType");
		setTitleBar("选择航站楼", true);
		resourceType = myBundle.getInt("resourceType");
		currentTerminalId = myBundle.getInt("currentTerminalId");

		cityCode = myBundle.getString("cityCode");
		flightTicketInfo = (FlightTicketInfo) myBundle
				.getSerializable(FlightTicketInfo.TAG);
		// Both item click listeners point at this activity, so onItemClick handles taps from the
		// grouped list and the search results.
		clearIcon.setOnClickListener(new ActivityClickListener(CarTerminalListActivity.this));
		cityListView.setCacheColorHint(Color.TRANSPARENT);
		cityListView.setOnItemClickListener(this);
		searchListView.setOnItemClickListener(this);
		cityListView.setPinnedHeaderView(LayoutInflater.from(this).inflate(
				R.layout.item_header, cityListView, false));
		cityListView.setDividerHeight(0);
		terminalAdapter = new TerminalSectionAdapter();
		searchAdapter = new TerminalSearchAdapter(this);
		searchListView.setAdapter(searchAdapter);

		// 输入关键字过滤列表
		searchEditText.setFilters(new InputFilter[] {
				// 允许输入的最多字符数
				new InputFilter.LengthFilter(50) });
		// SearchTextWatcher is given this activity and drives the search list as the text changes.
		searchEditText.addTextChangedListener(new SearchTextWatcher(this));

		CarTerminalListParam param = new CarTerminalListParam();

		// Each of the four branches reads the version from its store, sends it with both type
		// values, and then loads that store's cities. The request is sent before the cache is
		// read, but the reply is handled later through mHandler.
		if (resourceType == 1) {
			if (serviceType == 1) {
				CityTipStore store = new CityTipStore(getApplicationContext());
				param.currentVersion = store.getVersion();
				param.resourceType = resourceType;
				param.serviceType = serviceType;
				Request.startRequest(param, ServiceMap.CAR_TERMINAL_LIST, mHandler);

				cachedCities = store.getCities();
			} else if (serviceType == 2) {
				CarVendorStore store = new CarVendorStore(getApplicationContext());
				param.currentVersion = store.getVersion();
				param.resourceType = resourceType;
				param.serviceType = serviceType;
				Request.startRequest(param, ServiceMap.CAR_TERMINAL_LIST, mHandler);

				cachedCities = store.getCities();
			}
		} else if (resourceType == 2) {
			if (serviceType == 1) {
				TerminalCacheThree store = new TerminalCacheThree(
						getApplicationContext());
				param.currentVersion = store.getVersion();
				param.resourceType = resourceType;
				param.serviceType = serviceType;
				Request.startRequest(param, ServiceMap.CAR_TERMINAL_LIST, mHandler);

				cachedCities = store.getCities();
			} else if (serviceType == 2) {
				TerminalCacheFour store = new TerminalCacheFour(
						getApplicationContext());
				param.currentVersion = store.getVersion();
				param.resourceType = resourceType;
				param.serviceType = serviceType;
				Request.startRequest(param, ServiceMap.CAR_TERMINAL_LIST, mHandler);

				cachedCities = store.getCities();
			}
		}

		// The loading panel is shown only with an empty cache. Otherwise onResume, which runs
		// after onCreate, shows the cached list while the request is in flight.
		if (QArrays.isEmptyCollection(cachedCities)) {
			setViewState(R.id.rl_loading_container);
		}
	}

	/**
	 * listview的item点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Items in both lists are Terminal objects, so one cast serves both.
		if (parent.getId() == searchListView.getId()
				|| parent.getId() == cityListView.getId()) {

			Terminal selectedTerminal = (Terminal) parent
					.getItemAtPosition(position);
			// Without flight info the chosen terminal is returned at once under Terminal.TAG.
			if (flightTicketInfo == null) {
				Bundle bundle = new Bundle();
				bundle.putSerializable(Terminal.TAG, selectedTerminal);
				qBackForResult(RESULT_OK, bundle);
			} else {

				// Picking a different terminal than the one passed in as currentTerminalId would
				// clear the flight data, so the user must confirm first. Picking the same terminal
				// returns RESULT_OK with no bundle.
				if (selectedTerminal.terminalId != currentTerminalId) {
					new AlertDialogBuilder(this)
							.setTitle(R.string.notice)
							.setMessage("修改航站楼会清空已带入的航班数据，确定清空吗？")
							.setPositiveButton(R.string.sure,
									new ConfirmClickListener(this,
											selectedTerminal))
							.setNegativeButton(R.string.cancel,
									new CancelClickListener(this)).create().show();
				} else {
					qBackForResult(RESULT_OK, null);
				}
			}
		}
	}

	@Override
	public void onMsgSearchComplete(final NetworkParam param) {
		super.onMsgSearchComplete(param);
		if (param != null && param.key == ServiceMap.CAR_TERMINAL_LIST) {
			// A status code of 0 is success; any other code goes to onNetError with 1002.
			if (param.result.bstatus.code == 0) {
				terminalListData = ((CarTerminalListResult) param.result).data;
				if (resourceType == 1) {
					if (serviceType == 1) {
						CityTipStore store = new CityTipStore(QunarApp.getContext());
						// A non-empty city list from the server is saved to the matching store. An
						// empty one is taken to mean the cache is still valid, and the stored
						// cities are put into terminalListData so later filtering and
						// showTerminals(false) have data.
						if (!QArrays
								.isEmptyCollection(terminalListData.cityList)) {
							store.save(terminalListData);
						} else {
							terminalListData.cityList = store.getCities();
						}
					} else if (serviceType == 2) {
						CarVendorStore store = new CarVendorStore(QunarApp.getContext());
						if (!QArrays
								.isEmptyCollection(terminalListData.cityList)) {
							store.save(terminalListData);
						} else {
							terminalListData.cityList = store.getCities();
						}
					}
				} else if (resourceType == 2) {
					if (serviceType == 1) {
						TerminalCacheThree store = new TerminalCacheThree(
								QunarApp.getContext());
						if (!QArrays
								.isEmptyCollection(terminalListData.cityList)) {
							store.save(terminalListData);
						} else {
							terminalListData.cityList = store.getCities();
						}
					} else if (serviceType == 2) {
						TerminalCacheFour store = new TerminalCacheFour(
								QunarApp.getContext());
						if (!QArrays
								.isEmptyCollection(terminalListData.cityList)) {
							store.save(terminalListData);
						} else {
							terminalListData.cityList = store.getCities();
						}
					}
				}
				showTerminals(false);
			} else {
				onNetError(param, 1002);
			}
		}
	}

	float dragOffset = -1;

	/**
	 * isCache chooses between cachedCities and the server's list. The adapter groups the cities
	 * into sections, and one side index label is added per section.
	 */
	private void showTerminals(boolean isCache) {
		final ArrayList<City> list;
		if (isCache) {
			list = cachedCities;
		} else {
			list = terminalListData.cityList;
		}
		terminalAdapter.setData(list, cityCode);
		// The side index is shown only when the list is not limited to a single city.
		if (TextUtils.isEmpty(cityCode)) {
			sideIndexLayout.setVisibility(View.VISIBLE);
		} else {
			sideIndexLayout.setVisibility(View.GONE);
		}
		cityListView.setAdapter(terminalAdapter);
		// Old labels are removed first, because this runs from onResume and again when the server
		// reply arrives.
		sideIndexLayout.removeAllViews();
		List<Pair<String, List<Terminal>>> mySectionList = terminalAdapter
				.getSections();
		for (int i = 0; i < mySectionList.size(); i++) {
			String current = mySectionList.get(i).first;
			TextView text1 = new TextView(this);
			String text = current;
			text1.setText(text);
			text1.setGravity(Gravity.CENTER);
			text1.setTextColor(0xff999999);
			text1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			// A weight of 1 for every label splits the index height evenly among the sections;
			// with 4 sections, each label gets a quarter.
			text1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
			sideIndexLayout.addView(text1);
		}

		// The touch delegate widens the index's touch area and is only set when there is at least
		// one section.
		if (terminalAdapter.getSections().size() > 0) {
			// 放大这个sideIndexLayout的可点击区域
			sideIndexLayout.setTouchDelegate(new SideIndexTouchDelegate(this,
					new Rect(), sideIndexLayout));
		}
		setViewState(MAIN_VIEW);
	}

	/**
	 * MAIN_VIEW and SEARCH_VIEW are small constants, while the loading and error states use layout
	 * ids. The switch needs all four values to differ, and any other value leaves the panels as
	 * they are.
	 */
	static final int MAIN_VIEW = 1;// cityListView,sideLayout
	static final int SEARCH_VIEW = 3;// searchListView
	private static final int LOADING_VIEW = R.id.rl_loading_container;
	private static final int NETWORKERROR_VIEW = R.id.ll_network_failed;

	/**
	 * 设置要显示view
	 * 
	 * @param viewType
	 *            LOADING_VIEW NETWORKERROR_VIEW MAIN_VIEW
	 */
	void setViewState(int viewType) {
		// Each case sets all five panels, so the result does not depend on the state before it.
		switch (viewType) {
		case MAIN_VIEW:
			tabLayout.setVisibility(View.VISIBLE);
			searchListView.setVisibility(View.GONE);
			networkErrorLayout.setVisibility(View.GONE);
			mainLayout.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
			break;
		case SEARCH_VIEW:
			tabLayout.setVisibility(View.GONE);
			searchListView.setVisibility(View.VISIBLE);
			networkErrorLayout.setVisibility(View.GONE);
			mainLayout.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
			break;
		case LOADING_VIEW:
			tabLayout.setVisibility(View.GONE);
			searchListView.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.VISIBLE);
			networkErrorLayout.setVisibility(View.GONE);
			mainLayout.setVisibility(View.GONE);
			break;
		case NETWORKERROR_VIEW:
			tabLayout.setVisibility(View.GONE);
			searchListView.setVisibility(View.GONE);
			networkErrorLayout.setVisibility(View.VISIBLE);
			mainLayout.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * 过滤机场
	 * 
	 * @param keyWord
	 * @return 名称、简称或者拼音以keyWord开头的城市的机场
	 */
	ArrayList<Terminal> filterTerminals(String keyWord) {
		// Matches cities by name, short name or pinyin prefix and returns all terminals of each
		// matching city. Server data is used if present, then the cache, and otherwise an empty
		// list.
		ArrayList<Terminal> result = new ArrayList<Terminal>();
		// 全部转换为小写
		keyWord = keyWord.toLowerCase(Locale.US);
		List<City> cityList = null;
		if (null != terminalListData && null != terminalListData.cityList) {
			cityList = terminalListData.cityList;
		} else if (null != cachedCities) {
			cityList = cachedCities;
		} else {
			return result;
		}
		for (City city : cityList) {
			// 限制搜索数量
			if (result.size() > 20) {
				break;
			}
			// 在通过筛选cityCode搜索
			if (!TextUtils.isEmpty(cityCode)) {
				// With cityCode set, every other city is skipped, so the search stays inside that
				// city.
				if (!city.cityCode.equals(cityCode)) {
					continue;
				}
			}
			// Each test sits in its own try block, so a null field only skips that test. The
			// continue after a match stops a city from being added twice.
			try {
				if (city.cityName.startsWith(keyWord)) {
					for (Terminal terminal : city.terminalList) {
						result.add(terminal);
					}
					continue;
				}
			} catch (Exception e) {
				getClass().getSimpleName();
				DebugLog.log();
			}

			try {
				if (city.cityNameShort.toLowerCase(Locale.US)
						.startsWith(keyWord)) {
					for (Terminal terminal : city.terminalList) {
						result.add(terminal);
					}
					continue;
				}
			} catch (Exception e) {
			}

			try {
				if (city.cityNamePinyin.toLowerCase(Locale.US)
						.startsWith(keyWord)) {
					for (Terminal terminal : city.terminalList) {
						result.add(terminal);
					}
				}
			} catch (Exception e) {
			}
		}
		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cached cities are shown on each resume. Once server data has arrived, this redraws the
		// cached list in its place.
		if(!QArrays.isEmptyCollection(cachedCities)){
			showTerminals(true);
		}
	}
}
