/*
 * Runs the home screen: every module tile shares one click handler that, for most tiles, reads a
 * stored integer flag to choose between opening a native screen, opening a web page or showing a
 * closure message, and logs a statistics event for some tiles. Three requests go out through the
 * shared mHandler: a last-minute status that drives the last-min tile and its countdown, a banner
 * list shown in a ViewPager with an indicator and auto-scroll, and weather data for the lvtu tile.
 * Replies come back to onMsgSearchComplete or onNetError and are told apart by their ServiceMap
 * key. onResume sends the requests, and onPause stops the countdown. The banner pager is always
 * rebuilt from the stored HomeRecommendData history, so a reply first updates that history and
 * then the pager reads from it.
 */
package com.solronex;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.solronex.click.ActivityClickListener;
import com.solronex.car.CarRootActivity;
import com.solronex.car.UrbanTrafficActivity;
import com.solronex.flight.FlightMainActivity;
import com.solronex.gb.GroupbuyListActivity;
import com.solronex.hotel.HotelSearchActivity;
import com.solronex.hotel.LastMinListActivity;
import com.solronex.localman.LocalmanMainActivity;
import com.solronex.localman.store.CitySelectionStore;
import com.solronex.localman.param.LocalmanHomeParam;
import com.solronex.lvtu.ActivityHelper;
import com.solronex.model.param.HomeLocalLifeParam;
import com.solronex.model.param.HomeRecommendParam;
import com.solronex.model.param.WeatherParam;
import com.solronex.model.param.gb.GroupbuyProductAndSearchListParam;
import com.solronex.model.param.hotel.LastMinListParam;
import com.solronex.model.param.uc.UCLoginRequest;
import com.solronex.model.response.HomeRecommendResult;
import com.solronex.model.response.HomeRecommendResult.HomeRecommendData;
import com.solronex.model.response.WeatherResult;
import com.solronex.model.response.hotel.LastMinTimeResult;
import com.solronex.model.response.hotel.LastMinTimeResult.LastMinTimeData;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.open.LocalLifeMainActivity;
import com.solronex.railway.RailwaySearchMainActivity;
import com.solronex.sight.SightSearchActivity;
import com.solronex.uc.UCLoginActivity;
import com.solronex.utils.BaseFragment;
import com.solronex.utils.DebugLog;
import com.solronex.utils.LocationHelper;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.QArrays;
import com.solronex.utils.StatisticsUtils;
import com.solronex.utils.inject.ViewInject;
import com.solronex.vacation.VacationMainActivity;
import com.solronex.view.HomeMenuButton;
import com.solronex.view.IndicatorView;
import com.solronex.visa.VisaMainActivity;

@SuppressLint("SimpleDateFormat")
public class MainFragment extends BaseFragment {

	/**
	 * States of the last-minute tile: LOADING while a request is out, NET_ERROR when the network
	 * fails, FAILD when the server returns a nonzero code or the time cannot be parsed, NOT_START
	 * when lastMinStart is false, and LM_START when it is true; onClick picks its action from
	 * these states.
	 */
	public enum LastMinStatus {
		LOADING, NET_ERROR, FAILD, NOT_START, LM_START
	}

	private MainActivity mainActivity;

	@ViewInject(id = R.id.mod_flight)
	private View flightButton;

	@ViewInject(id = R.id.mod_hotel)
	private View hotelButton;

	@ViewInject(id = R.id.mod_groupbuy)
	private View groupbuyButton;

	@ViewInject(id = R.id.mod_sight)
	private View sightButton;

	@ViewInject(id = R.id.mod_railway)
	private View railwayButton;

	@ViewInject(id = R.id.mod_lastmin)
	HomeMenuButton lastMinButton;

	@ViewInject(id = R.id.mod_car)
	private HomeMenuButton carButton;

	@ViewInject(id = R.id.mod_ut)
	private HomeMenuButton urbanTrafficButton;

	@ViewInject(id = R.id.mod_nearby)
	private HomeMenuButton nearbyButton;

	@ViewInject(id = R.id.mod_holiday)
	private HomeMenuButton holidayButton;

	@ViewInject(id = R.id.mod_lvtu)
	private HomeMenuButton lvtuButton;

	@ViewInject(id = R.id.mod_visa)
	private HomeMenuButton visaButton;

	@ViewInject(id = R.id.mod_dangdi)
	private HomeMenuButton dangdiButton;

	@ViewInject(id = R.id.pager)
	ViewPager pager;
	@ViewInject(id = R.id.imgHome)
	private ImageView bannerImage;

	@ViewInject(id = R.id.indicator)
	IndicatorView indicator;
	private BannerPagerAdapter pagerAdapter;
	/**
	 * Stays null until onResume first calls requestLastMin; while it is null or LOADING, tapping
	 * the tile only logs the event.
	 */
	LastMinStatus lastMinStatus;
	/**
	 * Cleared at the start of each request, so a NOT_START pass in updateLastMinState can never
	 * start a countdown from an earlier reply.
	 */
	private LastMinTimeResult lastMinResult;
	/**
	 * Set to true by every requestLastMin and set back to false at the end of onResume. If the
	 * reply arrives after onResume returns, only retries started by tapping the tile show the
	 * network alert.
	 */
	boolean netErrorAlertPending = false;
	/**
	 * At most one timer runs at a time: updateLastMinState cancels the old one before it creates a
	 * new one, and onPause cancels it without clearing the field.
	 */
	private CountDownTimer countDownTimer;
	boolean bannerLoaded = true;
	/**
	 * One shared instance, so removeCallbacks can drop a pending scroll before the task is posted
	 * again 4000 ms later; without that, two scroll posts could run at once.
	 */
	final Runnable autoScrollTask = new AutoScrollTask(this);

	/**
	 * The state is reset before the request starts. The updateLastMinState call then only pushes
	 * LOADING to the button, because the switch does nothing for that state.
	 */
	private void requestLastMin() {
		lastMinStatus = LastMinStatus.LOADING;
		lastMinResult = null;
		Request.startRequest(null, ServiceMap.LASTMIN_TIME, mHandler, RequestFeature.CANCELABLE);
		netErrorAlertPending = true;
		updateLastMinState();
	}

	/**
	 * Pushes the current state to the button first. Only NOT_START does more: it turns the reply's
	 * remaining time into a countdown.
	 */
	private void updateLastMinState() {
		lastMinButton.setLastMinStatus(lastMinStatus);
		switch (lastMinStatus) {
		case NOT_START:
			if (lastMinResult != null && lastMinResult.bstatus.code == 0) {
				try {
					// lasttime is read as H:M:S. For example, "01:30:05" gives 3600000 + 1800000 +
					// 5000 = 5,405,000 ms. Fewer than three parts, a non-numeric part or missing
					// data throws, and the catch block handles it.
					String[] array = lastMinResult.data.lasttime.split(":");
					long time = Long.parseLong(array[0]) * 60 * 60 * 1000 + Long.parseLong(array[1]) * 60 * 1000
							+ Long.parseLong(array[2]) * 1000;
					// The old timer is stopped before it is replaced, so two timers never drive
					// the same tile.
					if (countDownTimer != null) {
						countDownTimer.cancel();
						countDownTimer = null;
					}
					countDownTimer = new MainLastMinCountDownTimer(this, time);
					countDownTimer.start();
				} catch (Exception e) {
					// 解析异常 当做系统宕机
					lastMinStatus = LastMinStatus.FAILD;
					lastMinButton.setLastMinStatus(lastMinStatus);
					DebugLog.logStackTrace();
				}
			} else {
				// Without a successful reply there is no time to count down, so the state falls
				// back to FAILD.
				lastMinStatus = LastMinStatus.FAILD;
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Runs after the view is inflated and the injected views are set. Every tile gets its own
	 * listener that leads back to onClick; the last-min tile uses the two-argument constructor.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mainActivity = (MainActivity) getActivity();
		flightButton.setOnClickListener(new ActivityClickListener(this));
		hotelButton.setOnClickListener(new ActivityClickListener(this));
		lastMinButton.setOnClickListener(new ActivityClickListener(this, (byte) 0));
		carButton.setOnClickListener(new ActivityClickListener(this));
		urbanTrafficButton.setOnClickListener(new ActivityClickListener(this));
		groupbuyButton.setOnClickListener(new ActivityClickListener(this));
		sightButton.setOnClickListener(new ActivityClickListener(this));
		railwayButton.setOnClickListener(new ActivityClickListener(this));

		nearbyButton.setOnClickListener(new ActivityClickListener(this));
		holidayButton.setOnClickListener(new ActivityClickListener(this));
		lvtuButton.setOnClickListener(new ActivityClickListener(this));
		visaButton.setOnClickListener(new ActivityClickListener(this));
		dangdiButton.setOnClickListener(new ActivityClickListener(this));

		// The pager starts from the stored banner history, so saved banners show before any
		// network reply. Auto-scroll first runs 4000 ms after setup.
		pagerAdapter = new BannerPagerAdapter(getChildFragmentManager(), HomeRecommendData.loadHistory().recList);
		pager.setAdapter(pagerAdapter);
		indicator.setCount(pagerAdapter.getCount());
		indicator.setPosition(pager.getCurrentItem());
		pager.setOnPageChangeListener(new MainBannerPageChangeListener(this));
		pager.getViewTreeObserver().addOnGlobalLayoutListener(new MainBannerLayoutListener(this));
		pager.setOnTouchListener(new MainBannerTouchListener(this));
		mHandler.postDelayed(autoScrollTask, 4000);
	}

	/**
	 * Builds one JSON payload for the statistics events: latitude, longitude and convertType 2
	 * when a location is known, otherwise an empty object. The event is still logged without a
	 * location.
	 */
	@Override
	public void onClick(View v) {
		JSONObject objectTemp = new JSONObject(3);
		if (LocationHelper.getLocation() != null) {
			objectTemp.put("latitude", String.valueOf(LocationHelper.getLocation().getLatitude()));
			objectTemp.put("longitude", String.valueOf(LocationHelper.getLocation().getLongitude()));
			objectTemp.put("convertType", 2);
		}
		switch (v.getId()) {
		case R.id.mod_flight:
			qStartActivity(FlightMainActivity.class);
			StatisticsUtils.getInstance().logEventWithData(303, objectTemp.toJSONString());
			break;
		case R.id.mod_hotel:
			qStartActivity(HotelSearchActivity.class);
			StatisticsUtils.getInstance().logEventWithData(301, objectTemp.toJSONString());
			break;
		case R.id.mod_groupbuy:// 团购
			// Flag pattern used by most tiles: 1 opens the native screen and 2 opens a web page.
			// Any other value shows the global closure message, or does nothing when the global
			// config is null. The default of 1 means native when no flag is stored.
			int groupbuyCloseFlag = PreferenceUtils.getInt("groupbuy_close", 1);// 1为客户端；2为h5；其他为维护提示
			if (groupbuyCloseFlag == 1) {
				Bundle b = new Bundle();
				GroupbuyProductAndSearchListParam param = new GroupbuyProductAndSearchListParam();
				// The city comes from the cached groupbuy city, or "" if none is cached, and the
				// list starts with the first 15 items (start 0).
				param.city = PreferenceUtils.getString("groupbuy_city_cache", "");// 使用缓存
				param.count = 15;
				param.start = 0;
				b.putSerializable("GroupbuyProductAndSearchListParam", param);
				qStartActivity(GroupbuyListActivity.class, b);
			} else if (groupbuyCloseFlag == 2) {
				qOpenWebView("http://touch.travelapp.example/tuanPayList.jsp?bd_source=androidClient");
			} else if (QunarApp.getContext().global != null) {
				showToast(QunarApp.getContext().global.closeMsg);
			}
			// Logged whichever branch ran, including the closure-message branch.
			StatisticsUtils.getInstance().logEventWithData(304, objectTemp.toJSONString());
			break;
		case R.id.mod_car:// 汽车
			int carCloseFlag = PreferenceUtils.getInt("carclose_flag", 1);// 1为客户端；2为h5；其他为维护提示

			if (carCloseFlag == 1) {
				qStartActivity(CarRootActivity.class);
			} else if (carCloseFlag == 2) {
				qOpenWebView("http://car.travelapp.example/?from=34");
			} else if (QunarApp.getContext().global != null) {
				showToast(QunarApp.getContext().global.closeMsg);
			}
			StatisticsUtils.getInstance().logEventWithData(305, objectTemp.toJSONString());

			break;
		case R.id.mod_railway:
			qStartActivity(RailwaySearchMainActivity.class);
			StatisticsUtils.getInstance().logEventWithData(306, objectTemp.toJSONString());
			break;
		case R.id.mod_dangdi:// 当地
			int dangdiCloseFlag = PreferenceUtils.getInt("DANGDI_CLOSEFLAG", 1);// 1为客户端；2为h5；其他为维护提示
			if (dangdiCloseFlag == 1) {
				Bundle bundle = new Bundle();
				LocalmanHomeParam localmanHomeParam = new LocalmanHomeParam();
				// The city code defaults to "" when no city has been selected; the dangdi, visa,
				// holiday, nearby and lvtu tiles log no statistics event.
				localmanHomeParam.cityCode = CitySelectionStore.getString("city", "");
				bundle.putSerializable("LocalmanHomeParam", localmanHomeParam);
				qStartActivity(LocalmanMainActivity.class, bundle);
			} else if (dangdiCloseFlag == 2) {
				qOpenWebView("http://local.travelapp.example/touch/localman/city-list");
			} else if (QunarApp.getContext().global != null) {
				showToast(QunarApp.getContext().global.closeMsg);
			}
			break;
		case R.id.mod_sight:
			int sightCloseFlag = PreferenceUtils.getInt("ticket_app_close", 1);// 1为客户端；2为h5；其他为维护提示
			if (sightCloseFlag == 1) {
				qStartActivity(SightSearchActivity.class);
			} else if (sightCloseFlag == 2) {
				qOpenWebView("http://touch.travelapp.example/place.jsp?bd_source=androidClient");
			} else if (QunarApp.getContext().global != null) {
				showToast(QunarApp.getContext().global.closeMsg);
			}
			StatisticsUtils.getInstance().logEventWithData(307, objectTemp.toJSONString());
			break;
		case R.id.mod_ut:
			int carSpecialCloseFlag = PreferenceUtils.getInt("doublecarapp_flag", 1);// 1为客户端；2为h5；其他为维护提示
			if (carSpecialCloseFlag == 1) {
				qStartActivity(UrbanTrafficActivity.class);
			} else if (carSpecialCloseFlag == 2) {
				qOpenWebView("http://ride.travelapp.example/?from=33");
			} else if (QunarApp.getContext().global != null) {
				showToast(QunarApp.getContext().global.closeMsg);
			}
			StatisticsUtils.getInstance().logEventWithData(309, objectTemp.toJSONString());
			break;
		case R.id.mod_visa:// 签证
			int visaCloseFlag = PreferenceUtils.getInt("VISA_CLOSEFLAG", 1); // 1为客户端；2为h5；其他为维护提示
			if (visaCloseFlag == 1) {
				qStartActivity(VisaMainActivity.class);
			} else if (visaCloseFlag == 2) {
				qOpenWebView("http://holiday.travelapp.example/visaChannel.qunar");
			} else if (QunarApp.getContext().global != null) {
				showToast(QunarApp.getContext().global.closeMsg);
			}
			break;
		case R.id.mod_holiday:// 度假
			int dujiaCloseFlag = PreferenceUtils.getInt("Djb2cCloseFlag", 1); // 1为客户端；2为h5；其他为维护提示
			if (dujiaCloseFlag == 1) {
				qStartActivity(VacationMainActivity.class);
			} else if (dujiaCloseFlag == 2) {
				qOpenWebView("http://holiday.travelapp.example/");
			} else if (QunarApp.getContext().global != null) {
				showToast(QunarApp.getContext().global.closeMsg);
			}
			break;
		case R.id.mod_nearby:
			// This tile differs from the others: its default is 2 (web page), 4 opens the web
			// activity with a HomeLocalLifeParam, only 3 shows the closure message, and any other
			// value does nothing.
			int localLifeCloseFlag = PreferenceUtils.getInt("switchLocalLifeCloseFlag", 2); // 1为客户端；2为h5；3为维护提示
			if (localLifeCloseFlag == 1) {
				qStartActivity(LocalLifeMainActivity.class);
			} else if (localLifeCloseFlag == 2) {
				WebActivity.startLocalLife(getContext(), "http://life.travelapp.example/wise/index?input=3");
			} else if (localLifeCloseFlag == 4) {
				WebActivity.startWithParam(getContext(), new HomeLocalLifeParam());
			} else if (localLifeCloseFlag == 3) {
				if (QunarApp.getContext().global != null) {
					showToast(QunarApp.getContext().global.closeMsg);
				}
			}
			break;
		// The event is logged first, and then the action follows the last-min state. NOT_START
		// opens the static touch_url only if it is non-empty, LM_START opens the list, and
		// NET_ERROR or FAILD sends the request again. LOADING and null do nothing.
		case R.id.mod_lastmin:
			StatisticsUtils.getInstance().logEventWithData(302, objectTemp.toJSONString());
			if (lastMinStatus == LastMinStatus.NOT_START) {
				if (!TextUtils.isEmpty(LastMinTimeData.touch_url)) {
					qOpenWebView(LastMinTimeData.touch_url);
				}
			} else if (lastMinStatus == LastMinStatus.LM_START) {
				LastMinListActivity.start(this, new LastMinListParam());
			} else if (lastMinStatus == LastMinStatus.NET_ERROR || lastMinStatus == LastMinStatus.FAILD) {
				requestLastMin();
			}
			break;
		case R.id.mod_lvtu:
			int lvtuCF = PreferenceUtils.getInt("LvtuCloseFlag", 1);
			if (lvtuCF == 1) {
				ActivityHelper.startLvtuMainActivity(v.getContext());
			} else if (lvtuCF == 2) {
				qOpenWebView("http://trip.travelapp.example");
			} else if (QunarApp.getContext().global != null) {
				showToast(QunarApp.getContext().global.closeMsg);
			}
			break;
		case R.id.ivConfig:
			qStartActivity(ConfigurationActivity.class);
			break;
		case R.id.backdoor2:
			UCLoginRequest ucparam1 = new UCLoginRequest();
			ucparam1.loginT = 14;
			ucparam1.phone = "13900000000";
			ucparam1.activityTip = "返现5";
			ucparam1.rules = "返现规则：\r\n你是好家伙";
			ucparam1.isRegistered = false;
			UCLoginActivity.start51(MainFragment.this, ucparam1, 0);
			break;
		default:
			break;
		}
	}

	/**
	 * attachToRoot is false because the fragment manager adds the returned view to the container
	 * itself.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.main_page2, container, false);
	}

	/**
	 * Sends each reply to the code for its ServiceMap key after the base class has handled it.
	 * Keys not listed here are ignored.
	 */
	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);
		switch ((ServiceMap) param.key) {
		case LASTMIN_TIME:
			// This code treats the reply as non-null. A zero code picks LM_START or NOT_START, and
			// updateLastMinState then starts the countdown for NOT_START.
			lastMinResult = (LastMinTimeResult) param.result;
			if (lastMinResult.bstatus.code == 0) {
				if (lastMinResult.data.lastMinStart) {
					lastMinStatus = LastMinStatus.LM_START;
				} else {
					lastMinStatus = LastMinStatus.NOT_START;
				}
			} else {
				lastMinStatus = LastMinStatus.FAILD;
			}
			updateLastMinState();
			break;
		case BANNER:
			// Auto-scroll is stopped before the adapter is replaced and posted again afterwards,
			// so only one scroll is ever pending.
			mHandler.removeCallbacks(autoScrollTask);
			HomeRecommendResult result = (HomeRecommendResult) param.result;
			boolean bannerOk = result != null && result.bstatus != null && result.bstatus.code == 0 && result.data != null;
			if (bannerOk) {
				// Only a successful reply replaces the saved history. On failure, the pager below
				// is rebuilt from the list saved earlier.
				result.data.saveHistory();
			}
			pagerAdapter = new BannerPagerAdapter(getChildFragmentManager(), HomeRecommendData.loadHistory().recList);
			pager.setAdapter(pagerAdapter);
			indicator.setCount(pagerAdapter.getCount());
			indicator.setPosition(pager.getCurrentItem());
			bannerLoaded = true;
			mHandler.postDelayed(autoScrollTask, 4000);
			// The placeholder image is shown only when the reply failed or the server list is empty;
			// onResume asks for banners again only while it is visible.
			if (!bannerOk || QArrays.isEmptyCollection(result.data.recList)) {
				bannerImage.setVisibility(View.VISIBLE);
			} else {
				bannerImage.setVisibility(View.INVISIBLE);
			}
			break;
		case HOME_WEATHERINFO:
			WeatherResult weatherResult = (WeatherResult) param.result;
			// A failed or null weather reply leaves the tile's current weather unchanged.
			if (weatherResult != null && weatherResult.bstatus != null && weatherResult.bstatus.code == 0) {
				lvtuButton.loadWeatherData(weatherResult.data);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onNetError(NetworkParam param, int errCode) {
		// The alert appears only when netErrorAlertPending is still true, which is the case for
		// retries started by a tap.
		if (param.key == ServiceMap.LASTMIN_TIME) {
			lastMinStatus = LastMinStatus.NET_ERROR;
			updateLastMinState();
			if (netErrorAlertPending) {
				qShowAlertMessage(R.string.notice, "无法访问，请检查您的网络连接");
			}
		} else if (param.key == ServiceMap.BANNER) {
			// The saved history is cleared before it is reloaded, so the pager no longer shows
			// stale banners. Auto-scroll is not posted again here, and the visible placeholder
			// makes the next onResume ask for banners again.
			HomeRecommendData.clearHistory();
			mHandler.removeCallbacks(autoScrollTask);
			pagerAdapter = new BannerPagerAdapter(getChildFragmentManager(), HomeRecommendData.loadHistory().recList);
			pager.setAdapter(pagerAdapter);
			indicator.setCount(pagerAdapter.getCount());
			indicator.setPosition(pager.getCurrentItem());
			bannerImage.setVisibility(View.VISIBLE);
		}
		// The base class handles the error after this code, for every key.
		super.onNetError(param, errCode);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The timer is only cancelled. A new one starts when the LASTMIN_TIME reply from the next
		// onResume comes back as NOT_START.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Banners are requested again only while the placeholder is visible, which means the last
		// banner reply failed or returned an empty list.
		if (bannerImage.getVisibility() == View.VISIBLE) {
			Request.startRequest(new HomeRecommendParam(), ServiceMap.BANNER, mHandler, RequestFeature.ADD_CANCELSAMET,
					RequestFeature.CANCELABLE);
		}
		// The weather data is a static field on HomeMenuButton. It is fetched only when it is
		// missing or timed out and a location is known.
		if (HomeMenuButton.weatherData == null || HomeMenuButton.weatherData.isTimeout()) {
			if (LocationHelper.getLocation() != null) {
				WeatherParam param = new WeatherParam();
				param.lat = LocationHelper.getLocation().getLatitude();
				param.lgt = LocationHelper.getLocation().getLongitude();
				Request.startRequest(param, ServiceMap.HOME_WEATHERINFO, mHandler);
			}
		}

		// The last-minute status is requested on every resume.
		requestLastMin();
		// Cleared right after the request starts, so a failure of this automatic request shows no
		// alert if the reply arrives after onResume returns.
		netErrorAlertPending = false;
	}
}
