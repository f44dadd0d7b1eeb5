/*
 * Drives a location-based local life screen: it finds the device position, fetches a set of tabs
 * for it, then loads each tab's content the first time that tab is opened. The one shared
 * LocalifeCommonParam holds the current city, coordinates and fetch filters, and fillCommonParams
 * copies it into every tab request. All network replies arrive in onMsgSearchComplete or
 * onNetError, keyed by ServiceMap, and drive two PageStateController instances: one for the whole
 * page and one for the tab body. Picking a place in the cloud view or the city picker changes
 * commonParam and calls loadTabs, which rebuilds everything from the tab fetch.
 */
package com.solronex.open;

import static com.solronex.net.Request.RequestFeature.BLOCK;
import static com.solronex.net.Request.RequestFeature.CANCELABLE;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.open.LocalifeCityFeaturesParam;
import com.solronex.model.param.open.LocalifeCommonParam;
import com.solronex.model.param.open.LocalifeNearSearchParam;
import com.solronex.model.param.open.LocalifeRecomParam;
import com.solronex.model.param.open.LocalifeSelectUpdateParam;
import com.solronex.model.param.open.LocalifeSuggestionParam;
import com.solronex.model.response.open.LocalifeCityFeaturesResult;
import com.solronex.model.response.open.LocalifeCityListResult.LCity;
import com.solronex.model.response.open.LocalifeListItem;
import com.solronex.model.response.open.LocalifeNearSearchResult;
import com.solronex.model.response.open.LocalifeNearSearchResult.LocalifeNearSearchBlock;
import com.solronex.model.response.open.LocalifeNearSearchResult.LocalifeNearSearchList;
import com.solronex.model.response.open.LocalifeRecomResult;
import com.solronex.model.response.open.LocalifeRecomResult.LocalifeRecomList;
import com.solronex.model.response.open.LocalifeSelectUpdateResult;
import com.solronex.model.response.open.LocalifeTabResult;
import com.solronex.model.response.open.LocalifeTabResult.Locations;
import com.solronex.model.response.open.LocalifeTabResult.Tabs;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.LocationHelper;
import com.solronex.utils.LocationAware;
import com.solronex.utils.DebugLog;
import com.solronex.utils.ListUtils;
import com.solronex.utils.PageStateController;
import com.solronex.utils.image.ImageLoader;
import com.solronex.utils.image.ImageOptions;
import com.solronex.utils.image.ImageLoaderFactory;
import com.solronex.utils.inject.InjectView;
import com.solronex.utils.widget.ButtonFactory;
import com.solronex.view.OnTabSelectedListener;
import com.solronex.view.TabCornerHost;
import com.solronex.view.TabCornerItemView;
import com.solronex.view.TabItem;
import com.solronex.view.TitleBarItem;
import com.solronex.view.open.LocalLifeNearSearchBlockLayout;
import com.solronex.view.open.LocalLifeNearSearchBlockView;
import com.solronex.view.open.LocalLifeNearSearchListItem;
import com.solronex.view.open.LocalLifePlaceCloud;
import com.solronex.view.open.LocalLifeTitleBarItem;
import com.solronex.view.open.PlaceCloudListener;

import qunar.lego.compat.BitmapHelper;

public class LocalLifeMainActivity extends BaseFlipActivity implements RecommendItemListener, MenuEventListener, LocationAware, OnTabSelectedListener, PlaceCloudListener {
	/**
	 * Note the class name is taken from the class literal, so it follows a rename of the class.
	 */
	static final String logTag = LocalLifeMainActivity.class.getSimpleName();

	/**
	 * Shared query state that is copied into every request; onCreate replaces a missing one with a
	 * fresh object, so later code can dereference it.
	 */
	private LocalifeCommonParam commonParam;
	/**
	 * Only set when location services are enabled; it stays null otherwise, which is why onDestroy
	 * and onMyLocationChanged check it.
	 */
	LocationHelper locationHelper;
	// 统一的tab的切换
	@InjectView(id = R.id.rl_cont)
	private LinearLayout contentLayout;
	@InjectView(id = R.id.tab_body)
	private FrameLayout tabBodyLayout;
	@InjectView(id = R.id.location_item_where)
	private TextView locationWhereText;
	@InjectView(id = R.id.tab_host)
	private TabCornerHost tabHost;
	// 全页面状态机
	@InjectView(id = R.id.ll_network_failed)
	private View networkFailedView;
	@InjectView(id = R.id.rl_loading_container)
	private View	     loadingContainer;
	@InjectView(id = R.id.btn_retry)
	private Button networkFailedRetryButton;
	@InjectView(id = R.id.tx_filter_failed)
	private TextView filterFailedText;
	// tab内容页的状态机
	@InjectView(id = R.id.ll_localife_network_failed)
	private View tabNetworkFailedView;
	@InjectView(id = R.id.rl_localife_loading_container)
	private View	     tabLoadingContainer;
	@InjectView(id = R.id.btn_localife_retry)
	private Button tabNetworkFailedRetryButton;
	@InjectView(id = R.id.tx_localife_filter_failed)
	private TextView tabFilterFailedText;
	@InjectView(id = R.id.tv_loading_text)
	private TextView loadingText;
	// tab1 搜索内容的父容器
	@InjectView(id = R.id.llNearSearch)
	private LinearLayout nearSearchLayout;
	// content状态机
	private PageStateController contentStateHelper;
	// tab内容页状态机
	private PageStateController tabStateHelper;
	// tab2
	@InjectView(id = R.id.list_tab2)
	private ListView	     listView2;
	/**
	 * Replaced by a new adapter on each successful recommendation load; SELECT_UPDATE replies and
	 * button loading labels index into whichever adapter is current.
	 */
	private RecommendAdapter	     recomAdapter;
	// tab3
	@InjectView(id = R.id.list_tab3)
	private ListView		      listView3;
	/**
	 * Created once and attached to listView3 only while that list has no footer, so repeated
	 * city-feature loads reuse a single footer.
	 */
	private Button		    footerView;
	private CityFeaturesAdapter cityFeaturesAdapter;
	/**
	 * Loads the near-search item images, built with 150dp converted to pixels for both size
	 * arguments and PNG compression.
	 */
	private ImageLoader	 imageLoader			      = null;
	/**
	 * Built with the screen width in pixels and the loading_img drawable, and handed to each
	 * near-search item next to imageLoader.
	 */
	private ImageLoader	     loadingImageLoader	= null;

	// 搜索按钮
	private TitleBarItem	  titleBarSerach	  = null;

	/**
	 * Per-tab loaded flags: onTabClick requests a tab only while its flag is false, and every tab
	 * fetch reply resets all three so each tab reloads on its next click.
	 */
	private boolean		  tab1Loaded		  = false;
	private boolean		  tab2Loaded		  = false;
	private boolean		  tab3Loaded		  = false;

	/**
	 * Id of the tab in view, 1 to 3, or -1 before any tab is known; the tab retry button and the
	 * search button both branch on it.
	 */
	private int		  currentTid		  = -1;

	// 城市云控件
	@InjectView(id = R.id.coc_cloud)
	private LocalLifePlaceCloud cloudView;

	@InjectView(id = R.id.cloud_background)
	private View	       cloudBackground;
	// 切换地点按钮
	private TitleBarItem	  titleBarSwitchCity;

	/**
	 * Puts the param into the bundle under LocalifeCommonParam.TAG, the same key onCreate reads
	 * back from myBundle and onSaveInstanceState writes.
	 */
	public static void launch(ActivityLauncher ac, LocalifeCommonParam param) {
		Bundle bundle = new Bundle();
		bundle.putSerializable(LocalifeCommonParam.TAG, param);
		ac.qStartActivity(LocalLifeMainActivity.class, bundle);
	}

	/**
	 * Marks a recommendation list's button as busy or idle by swapping its label, then refreshes
	 * the list; onRecommendAction reads the busy label to drop repeat taps, and a null item at
	 * that position is ignored.
	 */
	private static void setRecomButtonLoading(RecommendAdapter adapter, int position, boolean isLoading) {
		if (adapter == null) {
			DebugLog.error();
		} else {
			LocalifeRecomList i = ((LocalifeRecomList) adapter.getItem(position));
			if (i != null) {
				if (isLoading) {
					i.btnText = "加载中";
				} else {
					i.btnText = "换一换";
				}
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Fills the ${uparam} placeholder before opening the page, e.g. uparam "a1" turns
	 * ".../x?u=${uparam}" into ".../x?u=a1"; with an empty uparam the url is opened with the
	 * placeholder still in it.
	 */
	private void openWebUrl(String uparam, String url) {
		if (TextUtils.isEmpty(uparam)) {
			DebugLog.error();
		} else {
			url = url.replace("${uparam}", uparam);
		}
		DebugLog.debug();
		qOpenWebView(url, null, 1, false);
	}

	@Override
	protected Handler.Callback genCallback() {
		return new MainHandlerCallback(this);
	}

	/**
	 * Request code 1 is the code passed to every LocalLifeCityActivity.launchForResult call, so
	 * only the city picker's result is handled here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			if (resultCode == Activity.RESULT_OK) {
				LCity c = (LCity) data.getSerializableExtra("RESULT");
				if (c == null) {
					DebugLog.error();
					return;
				}
				new StringBuilder("the cityName is -> ").append(c.cityName);
				DebugLog.debug();
				// A city picked from the list sets fl to 0, the same value the cloud's city,
				// hot-city and more choices use, then the whole tab set is fetched again.
				commonParam.fetchCity = c.cityName;
				commonParam.fl = 0;

				loadTabs();
			}
		}
	}

	/**
	 * While the place cloud is open, back closes it instead of leaving the screen.
	 */
	@Override
	public void onBackPressed() {
		if (cloudView != null && cloudView.isShowing()) {
			cloudView.slideOut();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == null) {
			return;
		}
		// handle tab loading
		if (v.equals(networkFailedRetryButton)) {
			// Full-page retry: re-requests the tab list with a copy of the shared params and puts
			// the page state back to 5, the state set before the first fetch.
			Request.startRequest(fillCommonParams(new LocalifeCommonParam()), ServiceMap.LOCAL_LIFE_FETCH_TABS, mHandler, BLOCK, CANCELABLE);
			contentStateHelper.setState(5);
			return;
		}
		if (v.equals(tabNetworkFailedRetryButton)) {
			// Without a known tab there is no tab request to repeat, so the whole tab list is
			// fetched again instead.
			if (currentTid == -1) {
				DebugLog.error();
				Request.startRequest(fillCommonParams(new LocalifeCommonParam()), ServiceMap.LOCAL_LIFE_FETCH_TABS, mHandler, BLOCK, CANCELABLE);
				contentStateHelper.setState(5);
				return;
			}
			DebugLog.debug();
			// Repeats the request of the tab in view; currentTid is set by onTabClick and by the
			// tab fetch reply, so it names the tab whose load failed.
			switch (currentTid) {
			case 1:
				Request.startRequest(fillCommonParams(new LocalifeNearSearchParam()), ServiceMap.LOCAL_LIFE_NEAR_SEARCH, mHandler, CANCELABLE);
				break;
			case 2:
				Request.startRequest(fillCommonParams(new LocalifeRecomParam()), ServiceMap.LOCAL_LIFE_RECOM, mHandler, CANCELABLE);
				break;
			case 3:
				Request.startRequest(fillCommonParams(new LocalifeCityFeaturesParam()), ServiceMap.LOCAL_LIFE_CITY_FEATURES, mHandler, CANCELABLE);
				break;
			default:
			}
			tabStateHelper.setState(5);
			return;
		}

		// handle titleBar's button
		if (v.equals(titleBarSwitchCity)) {
			// The cloud toggles only after it has been loaded; before that the tap does nothing.
			if (cloudView != null && cloudView.isLoaded()) {
				if (cloudView.isShowing()) {
					cloudView.slideOut();
				} else {
					cloudView.slideIn();
				}
			} else {
				DebugLog.debug();
			}
		}
		// Search closes an open cloud first and opens suggestions only once a tab is known,
		// passing the tab id along.
		if (v.equals(titleBarSerach)) {
			if (cloudView != null && cloudView.isShowing()) {
				cloudView.slideOut();
			}
			if (currentTid != -1) {
				LocalLifeSuggestionActivity.start(this, fillCommonParams(new LocalifeSuggestionParam()), currentTid);
			}
		}
	}

	/**
	 * Sets up the title bar, image loaders and both state controllers, then starts the first load;
	 * the tab list is only fetched through onMyLocationChanged.
	 */
	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.local_life_native_main_page);
		// Both title bar items must exist before setTitleBarEnabled runs further down, since it
		// dereferences each of them.
		titleBarSerach = new LocalLifeTitleBarItem(getApplicationContext());
		titleBarSerach.setTextImageItem("搜索", R.drawable.groupbuy_keywork_icon);
		titleBarSerach.setOnClickListener(new ActivityClickListener(this));

		ImageOptions op = new ImageOptions(this, "png");
		op.compressFormat = Bitmap.CompressFormat.PNG;
		this.imageLoader = ImageLoaderFactory.create(this, op, BitmapHelper.dip2px(this, 150f), BitmapHelper.dip2px(this, 150f), 0);
		this.imageLoader.setFadeIn(false);
		this.loadingImageLoader = ImageLoaderFactory.create(this, this.getResources().getDisplayMetrics().widthPixels, R.drawable.loading_img);
		this.loadingImageLoader.setFadeIn(false);

		titleBarSwitchCity = new LocalLifeTitleBarItem(getApplicationContext());
		titleBarSwitchCity.setTextImageItem("切换地点", R.drawable.groupbuy_citys_icon);
		titleBarSwitchCity.setOnClickListener(new ActivityClickListener(this));

		setTitleBar("身边", true, new TitleBarItem[] { titleBarSerach, titleBarSwitchCity });

		// Two state controllers: the first covers the whole content area, the second only the tab
		// body, so a failed tab load leaves the tabs and title bar usable.
		contentStateHelper = new PageStateController(this, contentLayout, loadingContainer, networkFailedView, filterFailedText, null, (byte) 0);
		tabStateHelper = new PageStateController(this, tabBodyLayout, tabLoadingContainer, tabNetworkFailedView, tabFilterFailedText, null, (byte) 0);

		networkFailedRetryButton.setOnClickListener(new ActivityClickListener(this));// 网络超时的事件
		tabNetworkFailedRetryButton.setOnClickListener(new ActivityClickListener(this));// 网络超时的事件

		contentStateHelper.setState(5);

		tabHost.setBodyLayoutId(R.id.tab_body);
		tabHost.setSelectedListener(this);

		cloudView.setCloundClickListener(this);
		cloudView.setBackgroundView(cloudBackground);

		commonParam = (LocalifeCommonParam) myBundle.get(LocalifeCommonParam.TAG);

		if (commonParam == null) {
			commonParam = new LocalifeCommonParam();
		}

		// Search and switch-city stay disabled until a successful tab fetch turns them back on.
		setTitleBarEnabled(false);
		loadingText.setText("正在定位...");

		if (LocationHelper.isLocationEnabled(this)) {
			DebugLog.debug();
			// Message 1 is posted to fire after 30 seconds; onMyLocationChanged and onDestroy both
			// remove it, so it only reaches the handler if no fix arrives in time.
			locationHelper = new LocationHelper(this, null);
			// 定位超时后由handler处理
			mHandler.sendEmptyMessageDelayed(1, 30000L);
			locationHelper.startLocation();
		} else {
			DebugLog.debug();
			// With location off, the last known location goes straight through the same path a
			// fresh fix would take; a null value just leaves currxy as it was.
			onMyLocationChanged(LocationHelper.getLastLocation());
		}
	}

	/**
	 * Frees the image loaders and adapters, stops location updates and drops the pending message 1
	 * so it cannot reach the handler after the screen is gone.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (this.loadingImageLoader != null) {
			this.loadingImageLoader.close();
		}
		if (this.imageLoader != null) {
			this.imageLoader.close();
		}
		if (recomAdapter != null) {
			recomAdapter.recycle();
		}
		if (cityFeaturesAdapter != null) {
			cityFeaturesAdapter.recycle();
		}
		if (locationHelper != null) {
			locationHelper.stopLocation();
		}
		if (mHandler != null) {
			mHandler.removeMessages(1);
		}
	}

	/**
	 * Dispatches each successful reply by its service key; the try block turns any exception, such
	 * as a null field in a reply or a bad cast, into the full-page state 2 with a fixed message.
	 */
	@Override
	public void onMsgSearchComplete(NetworkParam key) {
		super.onMsgSearchComplete(key);
		try {
			switch ((ServiceMap) key.key) {
			case LOCAL_LIFE_FETCH_TABS: {
				// A new tab set invalidates whatever the old tabs had loaded.
				tab1Loaded = false;
				tab2Loaded = false;
				tab3Loaded = false;
				LocalifeTabResult result = (LocalifeTabResult) key.result;
				if (result.bstatus.code == 0) {
					if (!ListUtils.isEmpty(result.data.tabs)) {
						if (result.data.curLoc != null) {
							commonParam.currCity = result.data.curLoc.currCity;
						}
						for (Tabs tabItem : result.data.tabs) {
							if (!TextUtils.isEmpty(tabItem.tName)) {
								// Tab ids 1 to 3 map to their body layouts; any other id gets -1.
								int resId = -1;
								if (1 == tabItem.tid) {
									resId = R.id.llTab1;
								} else if (2 == tabItem.tid) {
									resId = R.id.llTab2;
								} else if (3 == tabItem.tid) {
									resId = R.id.llTab3;
								}
								// The tab's nickname is its tid as a string, which is what
								// onTabClick compares against "1", "2" and "3" and what
								// setCurrentByNickName selects by.
								tabHost.addTab(new TabItem(tabItem.tName, tabItem.tid + "", resId));
							}
						}
						currentTid = result.data.curTid;
						tabHost.setCurrentByNickName(result.data.curTid + "");
						LocalifeTabResult.Location l = result.data.curLoc;
						String desc;
						if (l == null) {
							DebugLog.error();
							desc = "";
						} else {
							// Prefers the location description and falls back to the city name
							// when the description is empty.
							desc = TextUtils.isEmpty(l.desc) ? l.currCity : l.desc;
						}
						locationWhereText.setText(desc);
						// The cloud gets its own image loader, sized from 48dp doubled, together
						// with the location list and hot cities.
						cloudView.setData(result.data.locArray, result.data.hotcity, ImageLoaderFactory.create(getApplicationContext(), BitmapHelper.dip2px(getApplicationContext(), 48.0F) * 2, 0));
						setTitleBarEnabled(true);
						// With a single tab the tab strip is hidden and its name goes into the
						// title, e.g. one tab named "美食" gives "身边-美食".
						if (result.data.tabs.size() == 1) {
							tabHost.setVisibility(View.GONE);
							mTitleBar.setTitle("身边-" + result.data.tabs.get(0).tName);
						} else {
							mTitleBar.setTitle("身边");
							tabHost.setVisibility(View.VISIBLE);
						}
						contentStateHelper.setState(1);
					} else {
						// A successful reply with no tabs shows a message and also opens the city
						// picker so a different city can be tried.
						filterFailedText.setText("无法查询到相关的数据");
						contentStateHelper.setState(2);
						LocalLifeCityActivity.launchForResult(LocalLifeMainActivity.this, 1);
					}
				} else if (result.bstatus.code == 1) {
					// Status code 1 skips the message and goes straight to the city picker.
					LocalLifeCityActivity.launchForResult(LocalLifeMainActivity.this, 1);
				} else {
					// 错误时显示
					filterFailedText.setText(result.bstatus.des);
					// Any other status shows the server's own description in the full-page failure
					// text.
					contentStateHelper.setState(2);
				}
				break;
			}
			case LOCAL_LIFE_SELECT_UPDATE: {
				LocalifeSelectUpdateResult result = (LocalifeSelectUpdateResult) key.result;
				if (result.bstatus.code == 0) {
					// ext is the list position passed by onRecommendAction, so the reply updates
					// the list whose button was tapped.
					Integer position = (Integer) key.ext;
					if (result.bstatus.code == 0 && !ListUtils.isEmpty(result.data)) {
						LocalifeRecomList list = (LocalifeRecomList) recomAdapter.getItem(position);
						list.items = result.data.items;
						list.isChangeBtn = result.data.isChangeBtn;
						// Storing npage means the next tap on that list asks for the page after
						// this one.
						list.npage = result.data.npage;
						recomAdapter.setUparam(result.data.uparam);
						recomAdapter.notifyDataSetChanged();
					} else {
						showToast(result.bstatus.des);
					}
				} else {
					showToast(result.bstatus.des);
				}
				// Runs on every outcome, so the button label always returns from "加载中" and the
				// list can be tapped again.
				setRecomButtonLoading(recomAdapter, (Integer) key.ext, false);
				break;
			}
			case LOCAL_LIFE_NEAR_SEARCH: {
				LocalifeNearSearchResult result = (LocalifeNearSearchResult) key.result;
				LocalifeNearSearchParam param = (LocalifeNearSearchParam) key.param;
				if (result.bstatus.code == 0) {
					tab1Loaded = true;
					// nearSearchLayout's parent must be a ScrollView; it is scrolled to the top
					// because the old content is replaced below.
					ScrollView sv = (ScrollView) nearSearchLayout.getParent();
					sv.scrollTo(0, 0);
					nearSearchLayout.removeAllViews();
					int size = result.data.list.size();
					for (int i = 0; i < size; i++) {
						LocalifeNearSearchList data = result.data.list.get(i);
						// isIconLeft equal to 1 puts the icon on the left; any other value gives
						// the other layout.
						LocalLifeNearSearchListItem item = new LocalLifeNearSearchListItem(getContext(), loadingImageLoader, imageLoader, data.isIconLeft == 1);
						// Each item listener gets the request param so it has the query context of
						// this load.
						item.setOnListener(new NearSearchItemListener(this, param));
						item.setDate(data);
						LinearLayout.LayoutParams layPr = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						layPr.topMargin = BitmapHelper.dip2px(getContext(), 10);
						nearSearchLayout.addView(item, layPr);
					}
					// All blocks go into one block layout appended after the list items.
					LocalLifeNearSearchBlockLayout blocksLayout = new LocalLifeNearSearchBlockLayout(getContext());
					int blockCount = result.data.blocks.size();
					for (int i = 0; i < blockCount; i++) {
						LocalifeNearSearchBlock b = result.data.blocks.get(i);
						LocalLifeNearSearchBlockView blockView = new LocalLifeNearSearchBlockView(this);
						blockView.setData(b);
						blockView.setOnClickListener(new ActivityClickListener(new NearSearchBlockListener(this, b, param)));
						blocksLayout.addBlock(blockView);
					}
					LinearLayout.LayoutParams curLayPr = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					nearSearchLayout.addView(blocksLayout, curLayPr);
					tabStateHelper.setState(1);
				} else {
					tabFilterFailedText.setText(result.bstatus.des);
					tabStateHelper.setState(2);
				}
				break;
			}
			case LOCAL_LIFE_RECOM: {
				LocalifeRecomResult result = (LocalifeRecomResult) key.result;
				if (result.bstatus.code == 0) {
					tab2Loaded = true;
					// A new adapter is built for each successful load rather than updating the old
					// one.
					recomAdapter = new RecommendAdapter(getApplicationContext(), result, result.data.list);
					recomAdapter.setItemListener(this);
					this.listView2.setAdapter(recomAdapter);
					tabStateHelper.setState(1);
				} else {
					tabFilterFailedText.setText(result.bstatus.des);
					tabStateHelper.setState(2);
				}
				break;
			}
			case LOCAL_LIFE_CITY_FEATURES: {
				LocalifeCityFeaturesResult result = (LocalifeCityFeaturesResult) key.result;
				if (result.bstatus.code == 0) {
					tab3Loaded = true;
					if (footerView == null) {
						footerView = ButtonFactory.createFooterButton(this.getApplicationContext());
					}
					// Adding the footer only while none is attached keeps repeated loads from
					// stacking footers.
					int footerCount = this.listView3.getFooterViewsCount();
					if (footerCount == 0) {
						this.listView3.addFooterView(footerView);
					}
					footerView.setText(result.data.menu);
					cityFeaturesAdapter = new CityFeaturesAdapter(getApplicationContext(), result, result.data.list);
					cityFeaturesAdapter.setFooter(footerView, result);
					cityFeaturesAdapter.setItemListener(this);
					this.listView3.setAdapter(cityFeaturesAdapter);
					tabStateHelper.setState(1);
				} else {
					tabFilterFailedText.setText(result.bstatus.des);
					tabStateHelper.setState(2);
				}
				break;
			}
			default:
				break;
			}
		} catch (Exception e) {
			new StringBuilder("The exception when onMsgSearchComplete!!!!").append(e.toString());
			DebugLog.error();
			// 响应处理发生异常时显示为失败状态
			if (filterFailedText != null) {
				filterFailedText.setText("无法查询到相关的数据!");
			}
			if (contentStateHelper != null) {
				contentStateHelper.setState(2);
			}
		}
	}

	/**
	 * Handles a fix, the last known location or null: it cancels the timeout message, stops
	 * updates, stores the coordinates and fetches the tab list.
	 */
	@Override
	public void onMyLocationChanged(Location arg0) {
		DebugLog.debug();
		mHandler.removeMessages(1);
		if (locationHelper != null) {
			locationHelper.stopLocation();
		}
		loadingText.setText(getText(R.string.state_loading));
		if (arg0 != null) {
			// Stored as "latitude,longitude", e.g. 39.9 and 116.4 give "39.9,116.4".
			String currxy = (new StringBuilder()).append(arg0.getLatitude()).append(",").append(arg0.getLongitude()).toString();
			commonParam.currxy = currxy;
		}
		// Sends the shared commonParam itself rather than a copy from fillCommonParams.
		Request.startRequest(commonParam, ServiceMap.LOCAL_LIFE_FETCH_TABS, mHandler, CANCELABLE);
	}

	/**
	 * Routes network failures to the matching state controller: a failed tab list affects the
	 * whole page, a failed tab load only the tab body.
	 */
	@Override
	public void onNetError(NetworkParam param, int errCode) {
		switch ((ServiceMap) param.key) {
		case LOCAL_LIFE_FETCH_TABS:
			contentStateHelper.setState(3);
			break;
		case LOCAL_LIFE_NEAR_SEARCH:
		case LOCAL_LIFE_RECOM:
		case LOCAL_LIFE_CITY_FEATURES:
			tabStateHelper.setState(3);
			break;
		case LOCAL_LIFE_SELECT_UPDATE:
			// Restores the button label so the user can tap "换一换" again after the error.
			setRecomButtonLoading(recomAdapter, (Integer) param.ext, false);
			showToast(getString(R.string.net_network_error));
			break;
		default:
		}
		super.onNetError(param, errCode);
	}

	/**
	 * Keeps the current city and filters under the same key launch uses.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (commonParam != null) {
			outState.putSerializable(LocalifeCommonParam.TAG, commonParam);
		}
	}

	// ########### 各种接口的回调，进行accommon param的填充
	public final <T extends LocalifeCommonParam> T fillCommonParams(T param) {
		// Copies all nine shared query fields onto a new request param and returns that same
		// object so it can be passed inline; with no commonParam the param is returned unchanged.
		if (commonParam != null) {
			param.currCity = commonParam.currCity;
			param.currxy = commonParam.currxy;
			param.fetchCity = commonParam.fetchCity;
			param.fetchDate = commonParam.fetchDate;
			param.fetchExtra = commonParam.fetchExtra;
			param.fetchType = commonParam.fetchType;
			param.fetchxy = commonParam.fetchxy;
			param.fl = commonParam.fl;
			param.cat = commonParam.cat;
		}
		return param;
	}

	/**
	 * Enables or disables search and switch-city together; both are off while a tab list is
	 * loading and on once it has loaded.
	 */
	private void setTitleBarEnabled(boolean enabled) {
		titleBarSwitchCity.setEnabled(enabled);
		titleBarSerach.setEnabled(enabled);
	}

	/**
	 * Loads a tab's content only the first time it is opened after a tab fetch, and records it as
	 * currentTid for retry and search; a nickname other than 1 to 3 changes nothing.
	 */
	@Override
	public void onTabClick(View v, int index) {
		String nickName = ((TabCornerItemView) v).getNickName();
		if (nickName.equals("1")) {
			if (!tab1Loaded) {
				tabStateHelper.setState(5);
				Request.startRequest(fillCommonParams(new LocalifeNearSearchParam()), ServiceMap.LOCAL_LIFE_NEAR_SEARCH, mHandler, CANCELABLE);
			}
			currentTid = 1;
		} else if (nickName.equals("2")) {
			if (!tab2Loaded) {
				tabStateHelper.setState(5);
				Request.startRequest(fillCommonParams(new LocalifeRecomParam()), ServiceMap.LOCAL_LIFE_RECOM, mHandler, CANCELABLE);
			}
			currentTid = 2;
		} else if (nickName.equals("3")) {
			if (!tab3Loaded) {
				tabStateHelper.setState(5);
				Request.startRequest(fillCommonParams(new LocalifeCityFeaturesParam()), ServiceMap.LOCAL_LIFE_CITY_FEATURES, mHandler, CANCELABLE);
			}
			currentTid = 3;
		}
	}

	/**
	 * Clears the three tab layouts and the cloud data, disables the title bar and fetches a new
	 * tab list with the current shared params.
	 */
	private void loadTabs() {
		tabHost.removeTab(R.id.llTab1);
		tabHost.removeTab(R.id.llTab2);
		tabHost.removeTab(R.id.llTab3);
		cloudView.clearData();
		setTitleBarEnabled(false);
		loadingText.setText(R.string.state_loading);
		contentStateHelper.setState(5);
		Request.startRequest(commonParam, ServiceMap.LOCAL_LIFE_FETCH_TABS, mHandler, CANCELABLE);
	}

	//########### 基础的回调响应

	@Override
	public void onRecommendAction(RecommendAdapter.DataCarrier carrier) {
		// A list action asks for that list's next page unless its button already reads "加载中"; an
		// item action opens the item's url with the carrier's uparam.
		if (carrier.isList()) {
			boolean isLoading = false;
			int cachePos = carrier.getPos();
			if (recomAdapter != null && cachePos >= 0) {
				LocalifeRecomList i = ((LocalifeRecomList) recomAdapter.getItem(cachePos));
				if (i != null && "加载中".equals(i.btnText)) {
					isLoading = true;
				}
			}
			if (isLoading) {
				DebugLog.debug();
			} else {
				setRecomButtonLoading(recomAdapter, cachePos, true);
				LocalifeRecomList i = carrier.getList();
				LocalifeSelectUpdateParam param = new LocalifeSelectUpdateParam();
				param.mpage = i.npage;
				param.cateId = i.cateId;
				// The position goes along as the request's extra value, so the reply and any
				// network error can find the same list again.
				Request.startRequest(fillCommonParams(param), Integer.valueOf(cachePos), ServiceMap.LOCAL_LIFE_SELECT_UPDATE, mHandler, CANCELABLE);
			}
		} else if (carrier.isItem()) {
			LocalifeListItem feature = carrier.getItem();
			openWebUrl(carrier.getUparam(), feature.url);
		}
	}

	/**
	 * Takes the url from the event itself, then from its menu, then from its item, and opens
	 * nothing when none gives a non-empty url.
	 */
	@Override
	public void onMenuAction(MenuEvent menuEvent) {
		String uparam = menuEvent.getUparam();
		String url = null;
		if (menuEvent.hasUrl()) {
			url = menuEvent.getUrl();
		} else if (menuEvent.isMenuClicked()) {
			url = menuEvent.getMenu().menuUrl;
		} else if (menuEvent.isItemClicked()) {
			url = menuEvent.getItem().url;
		}
		if (!TextUtils.isEmpty(url)) {
			openWebUrl(uparam, url);
		}
	}

	/**
	 * Applies a place chosen in the cloud: the location's fetch fields go into commonParam, the
	 * choice type sets fl, and every type except "more" reloads the tabs.
	 */
	@Override
	public void onCloudAction(LocalLifePlaceCloud.DataCarrier carrier) {
		boolean isShouldLoadData = false;
		if (commonParam == null) {
			commonParam = new LocalifeCommonParam();
		}
		Locations l = carrier.getLocations();
		if (l != null) {
			commonParam.fetchCity = l.fetchCity;
			commonParam.fetchDate = l.fetchDate;
			commonParam.fetchExtra = l.fetchExtra;
			commonParam.fetchType = l.fetchType;
			commonParam.fetchxy = l.fetchxy;
		}
		if (carrier.isCityType()) {
			commonParam.fl = 0;
			isShouldLoadData = true;
		} else if (carrier.isDescType()) {
			// Only a description choice sets fl to 1; the city, hot-city and "more" choices all
			// set it to 0.
			commonParam.fl = 1;
			isShouldLoadData = true;
		} else if (carrier.isHotCityType()) {
			commonParam.fl = 0;
			// A hot city overrides the fetchCity copied from the location above with the carrier's
			// own value.
			commonParam.fetchCity = carrier.getValue();
			isShouldLoadData = true;
		} else if (carrier.isMoreType()) {
			commonParam.fl = 0;
			// "More" opens the full city picker, and onActivityResult reloads the tabs once a city
			// comes back.
			LocalLifeCityActivity.launchForResult(LocalLifeMainActivity.this, 1);
		}

		if (isShouldLoadData) {
			loadTabs();
		}
		// The cloud closes after any choice, whether or not new data is loaded.
		cloudView.slideOut();
	}
}
