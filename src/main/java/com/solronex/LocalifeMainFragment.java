/*
 * Runs a home screen fragment that shows the user's resolved address, the current weather, a
 * rotating banner of recommendations and a flash-sale entry, and routes taps on a grid of menu
 * buttons to native screens, web pages or a closed-module toast. onActivityCreated restores saved
 * location and weather replies, starts locating when no address is held, builds the image loader,
 * wires the menu buttons to ActivityClickListener and seeds the banner from cached history.
 * Network replies come back through mHandler to onMsgSearchComplete or onNetError, which update
 * the shared fields locationState, lastMinStatus, locationResult, weatherResult and the banner
 * adapter, then refresh the matching views. onResume reloads the flash-sale time and, when the
 * placeholder image is showing, the banner.
 */
package com.solronex;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.solronex.click.ActivityClickListener;
import com.solronex.car.CarRootActivity;
import com.solronex.car.UrbanTrafficActivity;
import com.solronex.flight.FlightMainActivity;
import com.solronex.gb.GroupbuyListActivity;
import com.solronex.hotel.HotelListActivity;
import com.solronex.hotel.HotelSearchActivity;
import com.solronex.hotel.LastMinListActivity;
import com.solronex.lvtu.ActivityHelper;
import com.solronex.model.param.HomeLocalLifeParam;
import com.solronex.model.param.HomeRecommendParam;
import com.solronex.model.param.LocationParam;
import com.solronex.model.param.WeatherParam;
import com.solronex.model.param.gb.GroupbuyProductAndSearchListParam;
import com.solronex.model.param.hotel.HotelListParam;
import com.solronex.model.param.hotel.LastMinListParam;
import com.solronex.model.param.open.LocalifeListParam;
import com.solronex.model.param.sight.SightListParam;
import com.solronex.model.response.HomeRecommendResult;
import com.solronex.model.response.HomeRecommendResult.HomeRecommendData;
import com.solronex.model.response.LocationResult;
import com.solronex.model.response.WeatherResult;
import com.solronex.model.response.hotel.LastMinTimeResult;
import com.solronex.model.response.hotel.LastMinTimeResult.LastMinTimeData;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.open.LocalLifeListActivity;
import com.solronex.railway.RailwaySearchMainActivity;
import com.solronex.sight.SightListActivity;
import com.solronex.sight.SightSearchActivity;
import com.solronex.utils.AppLogger;
import com.solronex.utils.BaseLocationFragment;
import com.solronex.utils.LocationHelper;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.QArrays;
import com.solronex.utils.StatisticsUtils;
import com.solronex.utils.image.ImageFetcherFactory;
import com.solronex.utils.image.ImageLoader;
import com.solronex.utils.image.ImageOptions;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.session.UserSession;
import com.solronex.utils.inject.ViewInject;
import com.solronex.vacation.VacationMainActivity;
import com.solronex.view.IndicatorView;
import com.solronex.view.LocalifeHomeMenuButton;
import com.solronex.view.LocalifeHomeMenuButtonTop;
import com.solronex.visa.VisaMainActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import qunar.lego.compat.BitmapHelper;
import qunar.lego.utils.DateTimeUtils;

/**
 * Suppresses the lint warning for a SimpleDateFormat built without a Locale, as timeFormat is.
 */
@SuppressLint("SimpleDateFormat")
public class LocalifeMainFragment extends BaseLocationFragment {
	/**
	 * Flash-sale countdown, replaced each time updateLastMinStatus handles NOT_START and cancelled
	 * in onPause; null until the first NOT_START reply that parses.
	 */
	private CountDownTimer countDownTimer;
	/**
	 * Rebuilt in onActivityCreated and after each banner reply or banner error, each time from the
	 * list that HomeRecommendData.loadHistory returns.
	 */
	private BannerPagerAdapter bannerAdapter;
	/**
	 * Set from getActivity in onActivityCreated; the cast throws ClassCastException if the host
	 * activity is not a MainActivity.
	 */
	private MainActivity mainActivity;

	/**
	 * Read by onClick to choose between opening the touch page, opening the list or reloading.
	 */
	LastMinStatus lastMinStatus;
	/**
	 * Last address reply; saved in onSaveInstanceState and restored in onActivityCreated, where a
	 * non-null value skips a new location request.
	 */
	private LocationResult locationResult;
	/**
	 * Saved and restored like locationResult; while it is null each new device location also
	 * requests weather.
	 */
	private WeatherResult weatherResult;
	/**
	 * Null while a load is running; updateLastMinStatus only parses it when its bstatus code is 0.
	 */
	private LastMinTimeResult lastMinResult;//限时抢购

	/**
	 * Built in onActivityCreated with a 35 dp square size, PNG output and caching disabled; used
	 * here only for the weather icon.
	 */
	private ImageLoader imageLoader;

	/**
	 * Tapping it starts locating again, but only when locationState is 2.
	 */
	@ViewInject(id = R.id.location_name)
	TextView locationNameView;
	@ViewInject(id = R.id.icon_weather)
	private ImageView weatherIcon;
	@ViewInject(id = R.id.tv_temprature)
	private TextView temperatureView;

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
	/**
	 * Gets the ActivityClickListener variant with a byte 0 argument and shows whatever
	 * LastMinStatus updateLastMinStatus pushes to it.
	 */
	@ViewInject(id = R.id.mod_lastmin)
	LocalifeHomeMenuButton lastMinButton;
	@ViewInject(id = R.id.mod_car)
	private LocalifeHomeMenuButton carButton;
	@ViewInject(id = R.id.mod_ut)
	private LocalifeHomeMenuButton urbanTrafficButton;
	@ViewInject(id = R.id.mod_nearby)
	private LocalifeHomeMenuButton nearbyButton;
	@ViewInject(id = R.id.mod_holiday)
	private LocalifeHomeMenuButton holidayButton;

	@ViewInject(id = R.id.pager)
	ViewPager bannerPager;
	/**
	 * Placeholder shown when the banner list is empty or failed; onResume uses its visibility as
	 * the signal to request banners again.
	 */
	@ViewInject(id = R.id.imgHome)
	private ImageView bannerImage;
	/**
	 * Kept in step with the adapter's page count and the pager's current page after each adapter
	 * swap.
	 */
	@ViewInject(id = R.id.indicator)
	IndicatorView indicatorView;

	//新首页
	@ViewInject(id = R.id.mod_life_food)
	private LocalifeHomeMenuButtonTop foodButton;
	@ViewInject(id = R.id.mod_life_ktv)
	private LocalifeHomeMenuButtonTop ktvButton;
	@ViewInject(id = R.id.mod_life_feet)
	private LocalifeHomeMenuButtonTop feetButton;
	@ViewInject(id = R.id.mod_life_movie)
	private LocalifeHomeMenuButtonTop movieButton;
	@ViewInject(id = R.id.mod_life_hotel)
	private LocalifeHomeMenuButtonTop lifeHotelButton;
	@ViewInject(id = R.id.mod_life_sight)
	private LocalifeHomeMenuButtonTop lifeSightButton;
	@ViewInject(id = R.id.mod_life_taxi)
	private LocalifeHomeMenuButtonTop taxiButton;
	@ViewInject(id = R.id.mod_life_more)
	private LocalifeHomeMenuButtonTop moreButton;

	@ViewInject(id = R.id.mod_lvtu)
	private LocalifeHomeMenuButton lvtuButton;
	@ViewInject(id = R.id.mod_visa)
	private LocalifeHomeMenuButton visaButton;
	/**
	 * Given a GMT time zone in updateLastMinStatus, so a duration in milliseconds formats as a
	 * clock reading with no local offset: 3723000 ms gives 01:02:03.
	 */
	private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
	/**
	 * Set true by loadLastMinTime and reset to false right after the call in onResume, so a
	 * network alert appears only for flash-sale loads started by a tap.
	 */
	boolean alertOnError = false;
	/**
	 * Starts true and is set true again after each successful banner reply.
	 */
	boolean bannerReady = true;
	/**
	 * Posted on mHandler 4000 ms after setup and after each successful banner reply; removed
	 * whenever a banner reply or error replaces the adapter.
	 */
	final Runnable bannerRotateTask = new BannerAutoScrollRunnable(this);
	// 1，正在定位；2，失败；4，成功
	int locationState = 1;
	/**
	 * Posted one second after each time updateLocationText shows the locating state.
	 */
	private final Runnable locationRetryTask = new LocationRetryRunnable(this);

	/**
	 * Marks the flash sale as loading, drops the old result and sends a cancelable LASTMIN_TIME
	 * request whose reply reaches onMsgSearchComplete or onNetError through mHandler; the button
	 * shows LOADING at once because updateLastMinStatus pushes the status before its switch.
	 */
	private void loadLastMinTime() {
		lastMinStatus = LastMinStatus.LOADING;
		lastMinResult = null;
		Request.startRequest(null, ServiceMap.LASTMIN_TIME, mHandler, Request.RequestFeature.CANCELABLE);
		alertOnError = true;
		updateLastMinStatus();
	}

	/**
	 * Pushes lastMinStatus to the button and, for NOT_START only, turns the lasttime string into
	 * milliseconds and starts a new countdown; other statuses only update the button.
	 */
	private void updateLastMinStatus() {
		lastMinButton.setLastMinStatus(lastMinStatus);
		switch (lastMinStatus) {
		case NOT_START:
			// Without a result whose code is 0 the status becomes FAILD, which onClick treats as a
			// cue to reload on tap.
			if (lastMinResult != null && lastMinResult.bstatus.code == 0) {
				try {
					// Expects three colon-separated numbers; a missing part or a non-number throws
					// into the catch, which marks FAILD and updates the button.
					String[] times = lastMinResult.data.lasttime.split(":");
					// Example: "01:30:05" gives 3600000 + 1800000 + 5000 = 5405000 ms.
					long time = Long.parseLong(times[0]) * 3600L * 1000L + Long.parseLong(times[1]) * 60L * 1000L + Long.parseLong(times[2]) * 1000L;
					timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
					// Cancels any earlier countdown so two timers never tick at once after
					// repeated NOT_START replies.
					if (countDownTimer != null) {
						countDownTimer.cancel();
						countDownTimer = null;
					}
					countDownTimer = new LastMinCountDownTimer(this, time).start();
				} catch (Exception e) {
					lastMinStatus = LastMinStatus.FAILD;
					lastMinButton.setLastMinStatus(lastMinStatus);
					AppLogger.getLogger(getClass()).error();
				}
			} else {
				lastMinStatus = LastMinStatus.FAILD;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Maps locationState to the address label; state 1 also posts locationRetryTask on mHandler
	 * one second later, and state 4 without address data is demoted to state 2.
	 */
	private void updateLocationText() {
		switch (locationState) {
		case 1:
			locationNameView.setText("正在定位");
			mHandler.postDelayed(locationRetryTask, 1000);
			break;
		case 2:
			locationNameView.setText("定位失败,点击重试");
			break;
		case 4:
			if (locationResult != null && locationResult.data != null) {
				locationNameView.setText(locationResult.data.address);
			} else {
				// Dropping to state 2 lets a tap on the label start locating again.
				locationState = 2;
				locationNameView.setText("定位失败");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Reads weatherResult.data without a null check, so callers must make sure the result and its
	 * data are set; an empty icon URL leaves the previous icon in place.
	 */
	private void updateWeather() {
		temperatureView.setText(weatherResult.data.nowTem);
		String iconUrl = weatherResult.data.weatherUrl;
		if (!TextUtils.isEmpty(iconUrl)) {
			imageLoader.loadImage(iconUrl, weatherIcon);
		}
	}

	/**
	 * Sends nothing until locationHelper holds a location; the reply is handled in the
	 * HOME_WEATHERINFO branch of onMsgSearchComplete.
	 */
	private void requestWeather() {
		if (locationHelper != null && locationHelper.location != null) {
			WeatherParam param = new WeatherParam();
			param.lat = locationHelper.location.getLatitude();
			param.lgt = locationHelper.location.getLongitude();
			Request.startRequest(param, ServiceMap.HOME_WEATHERINFO, mHandler);
		}
	}

	/**
	 * The reply reaches the BANNER branch of onMsgSearchComplete or onNetError, and both rebuild
	 * the pager.
	 */
	final void requestBanner() {
		Request.startRequest(new HomeRecommendParam(), ServiceMap.BANNER, mHandler,
			Request.RequestFeature.ADD_CANCELSAMET, Request.RequestFeature.CANCELABLE);
	}

	@Override
	protected final void startRequestLocation() {
		// Shows the locating state and schedules message 2451 on mHandler 30 seconds later before
		// the base class starts locating.
		locationState = 1;
		updateLocationText();
		mHandler.sendEmptyMessageDelayed(2451, 30 * 1000);
		super.startRequestLocation();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// myBundle is read after super.onActivityCreated, defaulting to state 1; a restored
		// locationResult below overrides it with 4.
		locationState = myBundle.getInt("state", 1);

		if (savedInstanceState != null) {
			locationResult = (LocationResult) savedInstanceState.getSerializable("locationResult");
			weatherResult = (WeatherResult) savedInstanceState.getSerializable("lifeWeatherResult");
		}

		// A restored address skips locating entirely; otherwise locating starts, which also posts
		// the one-second retry task.
		if (locationResult != null) {
			locationState = 4;
			updateLocationText();
		} else {
			startRequestLocation();
		}

		ImageOptions options = new ImageOptions(getContext(), "png");
		options.format = Bitmap.CompressFormat.PNG;
		imageLoader = ImageFetcherFactory.create(getContext(), options, BitmapHelper.dip2px(getContext(), 35),
			BitmapHelper.dip2px(getContext(), 35), 0);
		imageLoader.setCacheEnabled(false);
		// Restored weather with data is drawn right away, with no request.
		if (weatherResult != null && weatherResult.data != null) {
			updateWeather();
		} else if (locationHelper.location != null) {// 如果有上次的定位结果，并且没有天气信息
			requestWeather();
		}

		locationNameView.setOnClickListener(new ActivityClickListener(this));

		mainActivity = (MainActivity) getActivity();

		flightButton.setOnClickListener(new ActivityClickListener(this));
		hotelButton.setOnClickListener(new ActivityClickListener(this));
		// The flash-sale button is the only one given the byte 0 listener variant.
		lastMinButton.setOnClickListener(new ActivityClickListener(this, (byte) 0));
		carButton.setOnClickListener(new ActivityClickListener(this));
		urbanTrafficButton.setOnClickListener(new ActivityClickListener(this));
		groupbuyButton.setOnClickListener(new ActivityClickListener(this));
		sightButton.setOnClickListener(new ActivityClickListener(this));
		railwayButton.setOnClickListener(new ActivityClickListener(this));
		nearbyButton.setOnClickListener(new ActivityClickListener(this));
		holidayButton.setOnClickListener(new ActivityClickListener(this));

		//首页
		foodButton.setOnClickListener(new ActivityClickListener(this));
		ktvButton.setOnClickListener(new ActivityClickListener(this));
		feetButton.setOnClickListener(new ActivityClickListener(this));
		movieButton.setOnClickListener(new ActivityClickListener(this));
		lifeHotelButton.setOnClickListener(new ActivityClickListener(this));
		lifeSightButton.setOnClickListener(new ActivityClickListener(this));
		taxiButton.setOnClickListener(new ActivityClickListener(this));
		moreButton.setOnClickListener(new ActivityClickListener(this));

		lvtuButton.setOnClickListener(new ActivityClickListener(this));
		visaButton.setOnClickListener(new ActivityClickListener(this));
		// Seeds the pager from cached banner history so something shows before any banner reply
		// arrives.
		bannerAdapter = new BannerPagerAdapter(getChildFragmentManager(), HomeRecommendResult.HomeRecommendData.loadHistory().recList);
		bannerPager.setAdapter(bannerAdapter);
		indicatorView.setCount(bannerAdapter.getCount());
		indicatorView.setPosition(bannerPager.getCurrentItem());
		bannerPager.setOnPageChangeListener(new BannerPageChangeListener(this));
		bannerPager.getViewTreeObserver().addOnGlobalLayoutListener(new BannerGlobalLayoutListener(this));
		bannerPager.setOnTouchListener(new BannerTouchListener(this));
		// First rotation is posted here; the banner request itself starts in onResume, and only
		// while the placeholder image is visible.
		mHandler.postDelayed(bannerRotateTask, 4000);
	}

	/**
	 * Builds a location payload once per tap, then dispatches on the view id; most flag-driven
	 * modules read a close flag from PreferenceUtils where 1 opens the native screen, 2 opens a
	 * web page and any other value shows the global close message when one is set.
	 */
	@Override
	public void onClick(View v) {
		// Capacity 3 matches the three keys; with no known location the payload stays an empty
		// object and statistics are still logged with it.
		JSONObject jsonObject=new JSONObject(3);
		if(LocationHelper.getLocation()!=null){
			jsonObject.put("latitude",String.valueOf(LocationHelper.getLocation().getLatitude()));
			jsonObject.put("longitude",String.valueOf(LocationHelper.getLocation().getLongitude()));
			jsonObject.put("convertType",2);
		}
		switch (v.getId()) {

		case R.id.mod_hotel:
			qStartActivity(HotelSearchActivity.class);
			StatisticsUtils.getInstance().logEventWithData(301,jsonObject.toJSONString());
			break;
		case R.id.mod_groupbuy:
			// A default of 1 means a missing preference opens the native list.
			int closeFlag = PreferenceUtils.getInt("groupbuy_close", 1);
			if (closeFlag == 1) {// 原生开放
				Bundle bundle = new Bundle();
				GroupbuyProductAndSearchListParam param = new GroupbuyProductAndSearchListParam();
				// Uses the cached groupbuy city, or an empty string if none was cached; the list
				// starts at offset 0 with pages of 15.
				param.city = PreferenceUtils.getString("groupbuy_city_cache", "");
				param.count = 15;
				param.start = 0;
				bundle.putSerializable("GroupbuyProductAndSearchListParam", param);
				qStartActivity(GroupbuyListActivity.class, bundle);
			} else if (closeFlag == 2) {// h5开放
				qOpenWebView("http://mobile.travelapp.example/tuanPayList.jsp?bd_source=androidClient");
			} else {// 关闭
				if(QunarApp.getContext().global != null)
				{
					showToast(QunarApp.getContext().global.closeMsg);
				}
			}
			StatisticsUtils.getInstance().logEventWithData(304,jsonObject.toJSONString());
			break;
		case R.id.mod_lastmin:
			StatisticsUtils.getInstance().logEventWithData(302,jsonObject.toJSONString());
			// NOT_START opens the touch_url page, read as a static field of LastMinTimeData, only
			// if it is non-empty; LM_START opens the list with a default param; both error states
			// reload; LOADING ignores the tap.
			if (lastMinStatus == LastMinStatus.NOT_START) {
				if (!TextUtils.isEmpty(LastMinTimeData.touch_url)) {
					qOpenWebView(LastMinTimeData.touch_url);
				}
			} else if (lastMinStatus == LastMinStatus.LM_START) {
				LastMinListParam lastMinParam = new LastMinListParam();
				LastMinListActivity.start(this, lastMinParam);
			} else if (lastMinStatus == LastMinStatus.NET_ERROR || lastMinStatus == LastMinStatus.FAILD) {
				loadLastMinTime();
			}

			break;
		case R.id.location_name:
			// Only the failed state restarts locating, so taps while locating or after success do
			// nothing.
			if (locationState == 2) {
				startRequestLocation();
			}
			break;
		case R.id.ivConfig:
			qStartActivity(ConfigurationActivity.class);
			break;
		case R.id.mod_flight:
			qStartActivity(FlightMainActivity.class);
			StatisticsUtils.getInstance().logEventWithData(303,jsonObject.toJSONString());
			break;
		case R.id.mod_railway:
			qStartActivity(RailwaySearchMainActivity.class);
			StatisticsUtils.getInstance().logEventWithData(306,jsonObject.toJSONString());
			break;
		case R.id.mod_sight:
			closeFlag = PreferenceUtils.getInt("ticket_app_close", 1);
			if (closeFlag == 1) {// 原生开放
				qStartActivity(SightSearchActivity.class);
			} else if (closeFlag == 2) {// h5开放
				qOpenWebView("http://mobile.travelapp.example/place.jsp?bd_source=androidClient");
			} else {// 关闭
				if(QunarApp.getContext().global != null)
				{
					showToast(QunarApp.getContext().global.closeMsg);
				}
			}
			StatisticsUtils.getInstance().logEventWithData(307,jsonObject.toJSONString());
			break;
		case R.id.mod_holiday:
			closeFlag = PreferenceUtils.getInt("Djb2cCloseFlag", 1);
			if (closeFlag == 1) {// 原生开放
				qStartActivity(VacationMainActivity.class);
			} else if (closeFlag == 2) {// h5开放
				qOpenWebView("http://holiday.travelapp.example/");
			} else {// 关闭
				if(QunarApp.getContext().global != null)
				{
					showToast(QunarApp.getContext().global.closeMsg);
				}
			}
			break;
		case R.id.mod_car:
			closeFlag = PreferenceUtils.getInt("carclose_flag", 1);
			if (closeFlag == 1) {// 原生开放
				qStartActivity(CarRootActivity.class);
			} else if (closeFlag == 2) {// h5开放
				qOpenWebView("http://rental.travelapp.example/?from=34");
			} else {// 关闭
				if(QunarApp.getContext().global != null)
				{
					showToast(QunarApp.getContext().global.closeMsg);
				}
			}
			StatisticsUtils.getInstance().logEventWithData(305,jsonObject.toJSONString());
			break;
		case R.id.mod_ut:
			closeFlag = PreferenceUtils.getInt("doublecarapp_flag", 1);
			if (closeFlag == 1) {// 原生开放
				qStartActivity(UrbanTrafficActivity.class);
			} else if (closeFlag == 2) {// h5开放
				qOpenWebView("http://taxi.travelapp.example/?from=33");
			} else {// 关闭
				if(QunarApp.getContext().global != null)
				{
					showToast(QunarApp.getContext().global.closeMsg);
				}
			}
			StatisticsUtils.getInstance().logEventWithData(309,jsonObject.toJSONString());
			break;
		case R.id.mod_nearby:
			// The default here is 2: flags 1 and 2 open the web page, 4 opens a web activity from
			// a new HomeLocalLifeParam, 3 shows the close message, and any other value does
			// nothing.
			closeFlag = PreferenceUtils.getInt("switchLocalLifeCloseFlag", 2);
			if (closeFlag == 2||closeFlag == 1) {// h5开放
				WebActivity.startLocalLife(getContext(), "http://life.travelapp.example/wise/index?input=3");
			} else if(closeFlag == 4) {
				HomeLocalLifeParam param = new HomeLocalLifeParam();
				WebActivity.startWithParam(getContext(), param);
			}else if(closeFlag == 3){// 关闭
				if(QunarApp.getContext().global != null)
				{
					showToast(QunarApp.getContext().global.closeMsg);
				}
			}
			break;
		case R.id.mod_visa:
			closeFlag = PreferenceUtils.getInt("VISA_CLOSEFLAG", 1);
			if (closeFlag == 1) {// 原生开放
				qStartActivity(VisaMainActivity.class);
			} else if (closeFlag == 2) {// h5开放
				qOpenWebView("http://holiday.travelapp.example/visaChannel");
			} else {// 关闭
				if(QunarApp.getContext().global != null)
				{
					showToast(QunarApp.getContext().global.closeMsg);
				}
			}
			break;
		case R.id.mod_lvtu:
			// 自助游
			closeFlag = PreferenceUtils.getInt("LvtuCloseFlag", 1);
			if (closeFlag == 1) {// 原生开放
				ActivityHelper.startLvtuMainActivity(v.getContext());
			} else if (closeFlag == 2) {// h5开放
				qOpenWebView("http://trip.travelapp.example");
			} else {// 关闭
				if(QunarApp.getContext().global != null)
				{
					showToast(QunarApp.getContext().global.closeMsg);
				}
			}
			break;
		case R.id.mod_life_food:
			// Food is the only local-life category with a native list, opened at flag 1; flags 2
			// and 4 open the web page, and any other value shows the close message.
			closeFlag = PreferenceUtils.getInt("switchLocalLifeCloseFlag", 2);
			if (closeFlag == 1) {// 原生开放
				String localLifeType = "美食餐饮";
				LocalifeListParam param = new LocalifeListParam();
				param.count = 15;
				param.start = 0;
				param.cateId = "AA";
				LocalLifeListActivity.start(getContext(), param, localLifeType);
			} else if (closeFlag == 2 ||closeFlag == 4) {// h5开放
				WebActivity.startLocalLife(getContext(), "http://life.travelapp.example/wise/rd?f=%2Fwise%2FgetDetails&type=AA");
			} else {// 关闭
				if(QunarApp.getContext().global != null)
				{
					showToast(QunarApp.getContext().global.closeMsg);
				}
			}
			break;
		case R.id.mod_life_ktv:
			// Here and in the two categories below, flags 1, 2 and 4 all open the web page, each
			// category differing only in the type code in its URL; other values show the close
			// message.
			closeFlag = PreferenceUtils.getInt("switchLocalLifeCloseFlag", 2);
			if (closeFlag == 2 ||closeFlag == 4
				|| closeFlag == 1) {// h5开放
				WebActivity.startLocalLife(getContext(), "http://life.travelapp.example/wise/rd?f=%2Fwise%2FgetDetails&type=AC,AC102");
			} else {// 关闭
				if(QunarApp.getContext().global != null)
				{
					showToast(QunarApp.getContext().global.closeMsg);
				}
			}
			break;
		case R.id.mod_life_feet:
			closeFlag = PreferenceUtils.getInt("switchLocalLifeCloseFlag", 2);
			if (closeFlag == 2 ||closeFlag == 4
				|| closeFlag == 1) {// h5开放
				WebActivity.startLocalLife(getContext(), "http://life.travelapp.example/wise/rd?f=%2Fwise%2FgetDetails&type=AC,AC100");
			} else {// 关闭
				if(QunarApp.getContext().global != null)
				{
					showToast(QunarApp.getContext().global.closeMsg);
				}
			}
			break;
		case R.id.mod_life_movie:
			closeFlag = PreferenceUtils.getInt("switchLocalLifeCloseFlag", 2);
			if (closeFlag == 2 ||closeFlag == 4
				|| closeFlag == 1) {// h5开放
				WebActivity.startLocalLife(getContext(), "http://life.travelapp.example/wise/rd?f=%2Fwise%2FgetDetails&type=AC,AC103");
			} else {// 关闭
				if(QunarApp.getContext().global != null)
				{
					showToast(QunarApp.getContext().global.closeMsg);
				}
			}
			break;
		case R.id.mod_life_hotel:
			// Needs a resolved address: states 1 and 2 only show a toast, and any other state
			// value does nothing.
			switch (locationState) {
			case 1:
				showToast("定位还未完成，请稍候再试");
				break;
			case 2:
				showToast("定位失败，身边酒店暂不可用");
				break;
			case 4:
				// The stay runs from today to tomorrow; a tap on the 5th gives fromDate the 5th
				// and toDate the 6th, both as yyyy-MM-dd.
				Calendar startCal = DateTimeUtils.getCurrentDateTime();
				Calendar endCal = DateTimeUtils.getDateAdd(startCal, 1);// +1天
				HotelListParam param = new HotelListParam();
				// User fields are filled only for a logged-in session and stay unset otherwise.
				if (UserSession.getInstance().isLogin()) {//用户是否登录
					param.userName = UserSession.getInstance().getUserName();
					param.uuid = UserSession.getInstance().getUuid();
					param.userId =  UserSession.getInstance().getUserId();
				}
				if (locationResult != null && locationResult.data != null && locationResult.data.addrDetail != null) {
					param.city = locationResult.data.addrDetail.cityName;
					param.fromDate = DateTimeUtils.printCalendarByPattern(startCal, "yyyy-MM-dd");
					param.toDate = DateTimeUtils.printCalendarByPattern(endCal, "yyyy-MM-dd");
					param.currLatitude = String.valueOf(locationHelper.location.getLatitude());
					param.currLongitude = String.valueOf(locationHelper.location.getLongitude());
					// Search distance comes from preferences, 10000 when unset.
					param.distance = PreferenceUtils.getInt("hotel_sort_distance", 10000);
					// When PhoneValidator.isValid returns false the list opens directly; when true
					// a yes/no dialog comes first, and both of its listeners receive the param.
					if (!PhoneValidator.isValid()) {
						HotelListActivity.launch(this, param, false);
					} else {
						// The pattern is applied to startCal, so its MM and dd become today's
						// month and day, for example 03 and 05 on the 5th of March.
						String message = DateTimeUtils.printCalendarByPattern(startCal, "是否需要在凌晨6:00前入住？\n注：离店时间为MM月dd日12:00");
						AlertDialogBuilder builder = new AlertDialogBuilder(getContext());
						builder.setMessage(message.toString()).setPositiveButton("是", new HotelConfirmListener(this, startCal, endCal,param))
							.setNegativeButton("否", new HotelCancelListener(this,param)).show();
					}
				} else {
					showToast("发生未知错误...请稍后再试");
				}
				break;
			}
			break;
		case R.id.mod_life_sight:
			closeFlag = PreferenceUtils.getInt("ticket_app_close", 1);
			if (closeFlag == 1) {// 原生开放
				// In states 1 and 2 locating is stopped and a default list opens; in state 4 a
				// nearby list opens with a point written as latitude, comma, longitude, such as
				// "39.9,116.4".
				switch (locationState) {
				case 1:
				case 2:
					stopRequestLocation();
					SightListActivity.launch(getContext(), new SightListParam());
					break;
				case 4:
					SightListParam sightParam = new SightListParam();
					sightParam.isNearBy = true;
					if (locationHelper.location != null) {
						sightParam.point = locationHelper.location.getLatitude() + "," + locationHelper.location.getLongitude();
					}
					SightListActivity.launch(getContext(), sightParam);
					break;
				}
			} else if (closeFlag == 2) {// h5开放
				qOpenWebView("http://mobile.travelapp.example/place.jsp?bd_source=androidClient");
			} else {// 关闭
				if(QunarApp.getContext().global != null)
				{
					showToast(QunarApp.getContext().global.closeMsg);
				}
			}
			break;
		case R.id.mod_life_taxi:
			// Same as the mod_ut case, including event 309, so both buttons share one preference
			// key and one statistics event.
			closeFlag = PreferenceUtils.getInt("doublecarapp_flag", 1);
			if (closeFlag == 1) {// 原生开放
				qStartActivity(UrbanTrafficActivity.class);
			} else if (closeFlag == 2) {// h5开放
				qOpenWebView("http://taxi.travelapp.example/?from=33");
			} else {// 关闭
				if(QunarApp.getContext().global != null)
				{
					showToast(QunarApp.getContext().global.closeMsg);
				}
			}
			StatisticsUtils.getInstance().logEventWithData(309,jsonObject.toJSONString());
			break;
		case R.id.mod_life_more:
			// Same as mod_nearby, except that every flag other than 1, 2 and 4 shows the close
			// message, not only 3.
			closeFlag = PreferenceUtils.getInt("switchLocalLifeCloseFlag", 2);
			if (closeFlag == 2||closeFlag == 1) {// h5开放
				WebActivity.startLocalLife(getContext(), "http://life.travelapp.example/wise/index?input=3");
			} else if(closeFlag == 4) {
				HomeLocalLifeParam param = new HomeLocalLifeParam();
				WebActivity.startWithParam(getContext(), param);
			}else {// 关闭
				if(QunarApp.getContext().global != null)
				{
					showToast(QunarApp.getContext().global.closeMsg);
				}
			}
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates without attaching to the container, leaving that to the fragment manager.
		return inflater.inflate(R.layout.local_life_main_page2, container, false);
	}

	/**
	 * Called through mHandler for each finished request; the ServiceMap key picks which reply
	 * field and view to update, and a bstatus code of 0 marks success in every branch.
	 */
	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);
		ServiceMap key = (ServiceMap) param.key;
		switch (key) {
		case LASTMIN_TIME:
			lastMinResult = (LastMinTimeResult) param.result;
			// lastMinStart picks LM_START; otherwise a successful reply means NOT_START, which
			// starts the countdown in updateLastMinStatus.
			if (lastMinResult.bstatus.code == 0) {
				if (lastMinResult.data.lastMinStart) {
					lastMinStatus = LastMinStatus.LM_START;
				} else {
					lastMinStatus = LastMinStatus.NOT_START;
				}
			} else {
				lastMinStatus = LastMinStatus.FAILD;
			}
			updateLastMinStatus();
			break;
		case BANNER:
			// Stops the pending rotation before the adapter is replaced; a failed code goes to
			// onNetError with type 1002, which rebuilds the pager and shows the placeholder.
			mHandler.removeCallbacks(bannerRotateTask);
			HomeRecommendResult bannerResult = (HomeRecommendResult) param.result;
			if (bannerResult.bstatus.code != 0) {
				onNetError(param, 1002);
				break;
			}
			// Saves then reloads history, so the adapter reads the same list that the next
			// onActivityCreated will seed from.
			bannerResult.data.saveHistory();
			bannerAdapter = new BannerPagerAdapter(getChildFragmentManager(), HomeRecommendResult.HomeRecommendData.loadHistory().recList);
			bannerPager.setAdapter(bannerAdapter);
			indicatorView.setCount(bannerAdapter.getCount());
			indicatorView.setPosition(bannerPager.getCurrentItem());
			bannerReady = true;
			mHandler.postDelayed(bannerRotateTask, 4000);
			// An empty list shows the placeholder, which also makes the next onResume request
			// banners again.
			if (QArrays.isEmptyCollection(bannerResult.data.recList)) {
				bannerImage.setVisibility(View.VISIBLE);
			} else {
				bannerImage.setVisibility(View.INVISIBLE);
			}
			break;
		case LOCATION:
			locationResult = (LocationResult) param.result;
			// A null or failed reply goes through onNetError, which sets state 2 and stops
			// locating.
			if (locationResult != null && locationResult.bstatus.code == 0) {
				locationState = 4;
				updateLocationText();
			} else {
				onNetError(param, 1002);
			}
			break;
		case HOME_WEATHERINFO:
			weatherResult = (WeatherResult) param.result;
			if (weatherResult != null && weatherResult.bstatus.code == 0) {
				updateWeather();
			}
			break;
		}
	}

	@Override
	public void onMyLocationChanged(Location location) {
		LocationParam param = new LocationParam();
		param.latitude = String.valueOf(location.getLatitude());
		param.longitude = String.valueOf(location.getLongitude());
		Request.startRequest(param, ServiceMap.LOCATION, mHandler);
		if (weatherResult == null) {
			requestWeather();
		}
	}

	@Override
	public void onNetError(NetworkParam param, int errType) {

		if (param.key == ServiceMap.LASTMIN_TIME) {
			lastMinStatus = LastMinStatus.NET_ERROR;
			updateLastMinStatus();
			if (alertOnError) {
				qShowAlertMessage(R.string.notice, "无法访问，请检查您的网络连接");
			}
		} else if (param.key == ServiceMap.BANNER) {
			// Clears cached banners before reloading history, so the adapter is rebuilt from
			// whatever loadHistory returns after clearing; the rotation is not posted again here.
			HomeRecommendResult.HomeRecommendData.clearHistory();
			mHandler.removeCallbacks(bannerRotateTask);

			bannerAdapter = new BannerPagerAdapter(getChildFragmentManager(), HomeRecommendResult.HomeRecommendData.loadHistory().recList);
			bannerPager.setAdapter(bannerAdapter);
			indicatorView.setCount(bannerAdapter.getCount());
			indicatorView.setPosition(bannerPager.getCurrentItem());
			bannerImage.setVisibility(View.VISIBLE);
		} else if (param.key == ServiceMap.LOCATION) {
			// Failure stops locating and shows the retry text, which lets the next tap on the
			// label start again.
			locationState = 2;
			stopRequestLocation();
			updateLocationText();
		}
		super.onNetError(param, errType);
	}

	@Override
	public void onPause() {
		super.onPause();
		//取消倒计时
		if (countDownTimer != null) {
			// The reference is kept; after onResume reloads, the next NOT_START reply cancels it
			// and starts a new one.
			countDownTimer.cancel();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The visible placeholder means the last banner load was empty or failed, so only then is
		// the banner requested again.
		if (bannerImage.getVisibility() == View.VISIBLE) {
			requestBanner();
		}
		loadLastMinTime();
		// Cleared right after the request is sent, so a network failure of this automatic load
		// shows no alert.
		alertOnError = false;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Both replies are Serializable and are restored under the same keys in onActivityCreated.
		outState.putSerializable("locationResult", locationResult);
		outState.putSerializable("lifeWeatherResult", weatherResult);
	}

	/**
	 * LOADING while a request runs, NET_ERROR and FAILD allow a reload on tap, NOT_START runs a
	 * countdown and LM_START opens the list.
	 */
	public enum LastMinStatus {
		LOADING, NET_ERROR, FAILD, NOT_START, LM_START
	}
}
