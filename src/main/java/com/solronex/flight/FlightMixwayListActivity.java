/*
 * Shows the flights for one route and one departure date, with a strip holding the lowest prices
 * of the day before, the chosen day and the day after, and a sold-out view that offers nine other
 * dates. Each date change comes from the previous/next buttons, a trend item or a calendar result.
 * It clears the adapter, sets nowTimeTv and calls search with a new FlightMixwayListParam.
 * Responses come back through onMsgSearchComplete, which updates the title bar and the reminder
 * icon, and setupAdapter draws listResult into the views. tipPopup and tipShowCount are shared by
 * every click path and control the calendar hint bubble.
 */
package com.solronex.flight;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.flight.FlightDatepickerParam;
import com.solronex.model.param.flight.FlightListParam;
import com.solronex.model.param.flight.FlightMixwayListParam;
import com.solronex.model.response.flight.FlightMixwayListResult;
import com.solronex.model.response.flight.FlightReserveCountResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.nlp.NLPModularSearchActivity;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.QArrays;
import com.solronex.utils.StatisticsUtils;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.inject.ViewInjectArray;
import com.solronex.view.TitleBarItem;
import com.solronex.view.flight.MixwayTrendItemView;

import java.io.Serializable;
import java.util.Calendar;

import qunar.lego.compat.BitmapHelper;
import qunar.lego.utils.DateTimeUtils;

// 最低价日历
public class FlightMixwayListActivity extends
		FlightListActivity<FlightMixwayListParam, FlightMixwayListResult> {
	 /**
	  * Title-bar action that opens the return-date picker; onNewIntent builds a fresh one.
	  */
	 private TitleBarItem queryBackItem;
	 /**
	  * Title-bar action for low-price reminders; its icon follows the reserve count, and it is
	  * hidden when the count request answers with code 10.
	  */
	 private TitleBarItem reserveItem;
	/**
	 * Latest reserve-count response, set to null on every onResume; while it is null a reminder
	 * tap opens the reserve list rather than the add screen.
	 */
	private FlightReserveCountResult reserveCountResult;
	@ViewInject(id = R.id.viewSwitcher)
	private ViewSwitcher viewSwitcher;
	@ViewInject(id = R.id.txSoldOut)
	private TextView soldOutTv;

	/**
	 * Nine trend cells, filled by index from noFlightTrendPrice in setupAdapter and routed by id
	 * in onClick.
	 */
	@ViewInjectArray(ids = { R.id.mti_0, R.id.mti_1, R.id.mti_2, R.id.mti_3,
			R.id.mti_4, R.id.mti_5, R.id.mti_6, R.id.mti_7, R.id.mti_8 })
	private MixwayTrendItemView[] trendItems;

	@ViewInject(id = R.id.flight_mixway_pre_btn)
	private View preBtn;

	@ViewInject(id = R.id.flight_mixway_pre_tv)
	private TextView preTv;

	@ViewInject(id = R.id.flight_mixway_next_btn)
	private View nextBtn;

	@ViewInject(id = R.id.flight_mixway_next_tv)
	private TextView nextTv;

	@ViewInject(id = R.id.flight_mixway_now_btn)
	private View nowBtn;

	@ViewInject(id = R.id.flight_mixway_now_price_tv)
	private TextView nowPriceTv;

	@ViewInject(id = R.id.flight_mixway_now_time_tv)
	private TextView nowTimeTv;

	@ViewInject(id = R.id.llTip)
	private LinearLayout tipLayout;
	
	@ViewInject(id = R.id.tvTip)
	private TextView tipTv;
	// 点击进入nlp搜索
	@ViewInject(id = R.id.tvNLP)
	protected TextView nlpTv;

	/**
	 * Three seconds after a tip is shown, this dismisses the window if it is still showing and
	 * drops the reference. Once it runs, maybeShowTip may open another tip.
	 */
	private final Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (tipPopup != null && tipPopup.isShowing()) {
				tipPopup.dismiss();
			}
			tipPopup = null;
		}
	};

	/**
	 * Non-null only while a hint window is live; the dismiss listener, the delayed handler or a
	 * failed show set it back to null, and maybeShowTip checks it so hints never stack.
	 */
	PopupWindow tipPopup;
	/**
	 * Counts previous/next taps since the last reset; opening the calendar, sorting, querying the
	 * return trip and tapping a list item all reset it to zero.
	 */
	private int tipShowCount;

	/**
	 * Builds the title from listParam's two cities, or an empty title when there is no param, and
	 * passes the items through in the order given.
	 */
	private void updateTitleBar(TitleBarItem... items) {
		String title = "";
		if (listParam != null) {
			title = listParam.depCity + "-" + listParam.arrCity;
		}
		setTitleBar(title, true, items);
	}

	/**
	 * While the preference flag is still true, the fourth counted tap opens the hint if none is
	 * open. Example: taps one to three only count; the fourth shows it, resets the count and
	 * clears the flag for good, even if the show failed. If a hint is already open at tap four,
	 * the count keeps rising and the next tap tries again.
	 */
	private void maybeShowTip() {
		if (PreferenceUtils.getBoolean("isShowTipsFor4Times",
				true)) {
			tipShowCount++;
			if (tipShowCount >= 4) {
				if (tipPopup == null) {
					showPriceTip();
					tipShowCount = 0;
					PreferenceUtils.putBoolean(
							"isShowTipsFor4Times",
							false);
				}
			}
		}
	}

	/**
	 * Builds a white-text bubble as a focusable popup placed under nowBtn, with fixed dp padding.
	 */
	private void showPriceTip() {
		TextView textView = new TextView(this);
		textView.setText("点击可以查看价格日历");
		textView.setTextColor(getResources().getColor(
				R.color.common_color_white));
		textView.setBackgroundResource(R.drawable.click_4_times_tip);
		int topPadding = BitmapHelper.dip2px(FlightMixwayListActivity.this, 10);
		int bottomPadding = BitmapHelper.dip2px(FlightMixwayListActivity.this,
				2);
		int leftRightPadding = BitmapHelper.dip2px(
				FlightMixwayListActivity.this, 5);
		textView.setPadding(leftRightPadding, topPadding, leftRightPadding,
				bottomPadding);
		textView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (tipPopup != null) {
					tipPopup.dismiss();
				}
			}
		});
		tipPopup = new PopupWindow(textView,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);
		// Covers dismissals from a tap on the bubble or from outside, so tipPopup never points at
		// a closed window.
		tipPopup.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				tipPopup = null;
			}
		});
		// Gives the window a background, which PopupWindow uses to let outside touches dismiss it.
		tipPopup.setBackgroundDrawable(new BitmapDrawable(getResources()));
		try {
			int[] location = new int[2];
			nowBtn.getLocationOnScreen(location);
			// With top gravity, y is nowBtn's screen top plus its height plus 5 dp, so the bubble
			// sits 5 dp below the button. Example: a top of 300 px, a height of 120 px and 5 dp
			// equal to 10 px give y = 430.
			tipPopup.showAtLocation(nowBtn, Gravity.TOP | Gravity.CENTER,
					0,
					location[1] + nowBtn.getHeight()
							+ BitmapHelper.dip2px(this, 5));
			// Records that a hint appeared, then queues the three-second auto-dismiss handled by
			// handler.
			PreferenceUtils.putBoolean("show4TimesTip",
					true);
			handler.sendEmptyMessageDelayed(0, 3000);
		} catch (Exception e) {
			tipPopup = null;
		}
	}

	@Override
	protected final void search(FlightListParam param) {
		super.search(param);
		if (param.voiceSearch) {
			tipLayout.setVisibility(View.VISIBLE);
			tipTv.setText(param.whatFlight);
		}else{
			tipLayout.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected final ServiceMap getServiceMap() {
		return ServiceMap.FLIGHT_MIXWAY_LIST;
	}

	@Override
	protected final void setupAdapter() {
		// The calendar tip shows once, on the first list display after install. The flag is
		// cleared for good once the tip has been shown.
		if (PreferenceUtils.getBoolean(
				"isShowPriceCalenderTips", true)) {
			showPriceTip();
			if (tipPopup != null) {
				PreferenceUtils.putBoolean(
						"isShowPriceCalenderTips", false);
			}
		}
		if (listResult != null) {
			// Code 1 with alternative dates selects child 0, the sold-out panel; any other
			// response selects child 1, the flight list.
			if (listResult.bstatus.code == 1
					&& !QArrays.isEmptyCollection(listResult.data.noFlightTrendPrice)) {
				viewSwitcher.setDisplayedChild(0);
				soldOutTv.setText(getString(R.string.flight_sold_out,
						listParam.goDate));

				// Each cell takes the price at its own index; when fewer than nine come back, the
				// failed get lands in the catch. Example: six prices leave cells 6 to 8 with
				// setData(null).
				for (int i = 0; i < trendItems.length; i++) {
					try {
						trendItems[i].setData(listResult.data.noFlightTrendPrice
								.get(i));
					} catch (Exception e) {
						trendItems[i].setData(null);
					}

				}
			} else {
				viewSwitcher.setDisplayedChild(1);
			}
			// Without an outbound trend the calendar cannot open, so nowBtn is disabled and
			// nextBtn keeps its earlier state. Otherwise nextBtn stays enabled only while goDate
			// is strictly before today plus 180 days, the same range the date picker receives.
			// Example: day 179 compares as -1 and stays enabled, while day 180 compares as 0 and
			// is disabled.
			if (listResult.data.trendPrice == null
					|| QArrays
							.isEmptyCollection(listResult.data.trendPrice.goFTrend)) {
				disableEnableControls(false, nowBtn);
			} else {
				Calendar calendar = DateTimeUtils.getCurrentDateTime();
				calendar.add(Calendar.DATE, 180);
				boolean isBigger = DateTimeUtils.compareCalendarIgnoreTime(
						DateTimeUtils.getCalendar(listParam.goDate), calendar) == -1;
				disableEnableControls(isBigger, nextBtn);
				disableEnableControls(true, nowBtn);
			}
			// A missing price shows as "--"; the current price also gets a trailing space before
			// the date label.
			preTv.setText("￥"
					+ (TextUtils.isEmpty(listResult.data.preMinPrice) ? "--"
							: listResult.data.preMinPrice));
			nowPriceTv.setText("￥"
					+ (TextUtils.isEmpty(listResult.data.nowMinPrice) ? "--"
							: listResult.data.nowMinPrice) + " ");
			nextTv.setText("￥"
					+ (TextUtils.isEmpty(listResult.data.nextMinPrice) ? "--"
							: listResult.data.nextMinPrice));
		}

		// Previous-day is allowed only when goDate lies after the current date and time; this runs
		// even when listResult is null.
		Calendar preDay = DateTimeUtils.getCalendar(listParam.goDate);
		boolean isBigger = preDay.after(DateTimeUtils.getCurrentDateTime());
		disableEnableControls(isBigger, preBtn);
		// Local views are updated first and the base adapter setup runs last.
		super.setupAdapter();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled pickers return other codes and change nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// 返程日历回调
			case 3153:
				if (data != null) {
					Calendar calendar = (Calendar) data
							.getSerializableExtra("pickedDate");
					if (calendar != null) {
						FlightMixwayListParam param = new FlightMixwayListParam();
						param.arrCity = listParam.depCity;
						param.depCity = listParam.arrCity;
						param.goDate = DateTimeUtils
								.printCalendarByPattern(calendar,
										"yyyy-MM-dd");
						viewSwitcher.setDisplayedChild(1);
						String title = param.depCity
								+ "-" + param.arrCity;
						if (listResult != null && listResult.data != null && listResult.data.isInter) {
							setTitleBar(title, true, queryBackItem);
						} else {
							setTitleBar(title, true, reserveItem, queryBackItem);
						}
						nowTimeTv
								.setText(param.goDate
										+ " "
										+ DateTimeUtils
												.getWeekDayFromCalendar(calendar));
						if (flightAdapter != null) {
							flightAdapter.clearData();
						}
						search(param);
					}
				}
				break;
			// 去程日历回调
			case 3154:
				if (data != null) {
					Calendar calendar = (Calendar) data
							.getSerializableExtra("pickedDate");
					if (calendar != null) {
						FlightMixwayListParam param = new FlightMixwayListParam();
						param.arrCity = listParam.arrCity;
						param.depCity = listParam.depCity;
						param.goDate = DateTimeUtils
								.printCalendarByPattern(calendar,
										"yyyy-MM-dd");
						String title = param.depCity
								+ "-" + param.arrCity;
						if (listResult != null && listResult.data != null && listResult.data.isInter) {
							setTitleBar(title, true, queryBackItem);
						} else {
							setTitleBar(title, true, reserveItem, queryBackItem);
						}
						nowTimeTv
								.setText(param.goDate
										+ " "
										+ DateTimeUtils
												.getWeekDayFromCalendar(calendar));
						if (flightAdapter != null) {
							flightAdapter.clearData();
						}
						search(param);
					}
				}
				break;
			// nlp搜索回调
			case 3155:
				if (data != null) {
					Serializable serializable = data
							.getSerializableExtra("nlp_result");
					if (serializable instanceof FlightMixwayListParam){
						FlightMixwayListParam param = (FlightMixwayListParam) serializable;
						if (param != null) {
							String title = "";
							if (param != null) {
								title = param.depCity + "-"
										+ param.arrCity;
							}
							if (listResult != null && listResult.data != null && listResult.data.isInter) {
								setTitleBar(title, true, queryBackItem);
							} else {
								setTitleBar(title, true, reserveItem, queryBackItem);
							}
							Calendar calendar = DateTimeUtils.getCalendar(param.goDate);
							nowTimeTv.setText(param.goDate + " "
									+ DateTimeUtils.getWeekDayFromCalendar(calendar));
							if (flightAdapter != null){
								flightAdapter.clearData();
							}
							search(param);
						}
					}
				}
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// 处理基类的点击事件
		super.onClick(v);
		if (v != null) {
			// listParam.goDate itself moves back one day and is reprinted as yyyy-MM-dd, so the
			// next step starts from it; the search gets a fresh param holding only the cities and
			// the date.
			if (v.equals(preBtn)) { // 前一天
				maybeShowTip();
				Calendar dateForWeb = DateTimeUtils
						.getDateAdd(DateTimeUtils
								.getCalendar(listParam.goDate), -1);
				listParam.goDate = DateTimeUtils.printCalendarByPattern(
						dateForWeb, "yyyy-MM-dd");
				if (flightAdapter != null) {
					flightAdapter.clearData();
				}
				nowTimeTv.setText(listParam.goDate + " "
						+ DateTimeUtils.getWeekDayFromCalendar(dateForWeb));
				FlightMixwayListParam param = new FlightMixwayListParam();
				param.depCity = listParam.depCity;
				param.arrCity = listParam.arrCity;
				param.goDate = listParam.goDate;
				search(param);
			} else if (v.equals(nowBtn)) { // 价格日历
				// Opens the outbound calendar from today across 180 days, with the current goDate
				// selected; the picked date returns under 3154.
				StatisticsUtils.getInstance().logEvent(62);
				tipShowCount = 0;
				if (listResult == null
						|| listResult.data.trendPrice == null
						|| QArrays.isEmptyCollection(listResult.data.trendPrice.goFTrend)) {
					// 数据未拿到，不能显示日历
				} else {
					Bundle bundle = new Bundle();
					Calendar calendar = DateTimeUtils
							.getCalendar(listParam.goDate);
					FlightDatepickerParam calendarParam = new FlightDatepickerParam();
					calendarParam.title = "去程价格日历";
					calendarParam.selectedDay = calendar;
					calendarParam.startDate = DateTimeUtils
							.getCurrentDateTime();
					calendarParam.trendPrices = listResult.data.trendPrice.goFTrend;
					calendarParam.dateRange = 180;
					bundle.putSerializable("FlightDatepickerParam",
							calendarParam);
					qStartActivityForResult(FlightDatepickActivity.class,
							bundle,
							3154);
				}
			} else if (v.equals(nextBtn)) { // 后一天
				// Mirror of the previous-day branch, one day forward.
				maybeShowTip();
				Calendar dateForWeb = DateTimeUtils
						.getDateAdd(DateTimeUtils
								.getCalendar(listParam.goDate), 1);
				listParam.goDate = DateTimeUtils.printCalendarByPattern(
						dateForWeb, "yyyy-MM-dd");
				if (flightAdapter != null) {
					flightAdapter.clearData();
				}
				nowTimeTv.setText(listParam.goDate + " "
						+ DateTimeUtils.getWeekDayFromCalendar(dateForWeb));
				FlightMixwayListParam param = new FlightMixwayListParam();
				param.depCity = listParam.depCity;
				param.arrCity = listParam.arrCity;
				param.goDate = listParam.goDate;
				search(param);
			} else if (v.equals(priceSortButton) || v.equals(timeSortButton)) {
				tipShowCount = 0;
			} else if (v.equals(queryBackItem)) {
				StatisticsUtils.getInstance().logEvent(61);
				tipShowCount = 0;
				if (listResult == null
						|| listResult.data.trendPrice == null
						|| QArrays.isEmptyCollection(listResult.data.trendPrice.backFTrend)) {
					// 数据未拿到，不能显示日历
				} else {
					String beginDateStr = listResult.data.trendPrice.backFTrend.get(0).date;
					Calendar beginDate = null;
					if (TextUtils.isEmpty(beginDateStr)) {
						beginDate = DateTimeUtils.getCurrentDateTime();
					} else {
						beginDate = DateTimeUtils.getCalendar(beginDateStr);
					}
					Bundle bundle = new Bundle();
					FlightDatepickerParam param = new FlightDatepickerParam();
					param.title = "选择返程日期";
					param.startDate = beginDate;
					param.selectedDay = (Calendar) beginDate.clone();
					param.trendPrices = listResult.data.trendPrice.backFTrend;
					param.dateRange = 180;
					bundle.putSerializable("FlightDatepickerParam",
							param);
					qStartActivityForResult(FlightDatepickActivity.class,
							bundle,
							3153);
				}
			} else if (v.equals(reserveItem)) {
				Bundle bundle = new Bundle();
				bundle.putBoolean("isFlightList", true);
				bundle.putString("depDate", listParam.goDate);
				bundle.putString("depCity", listParam.depCity);
				bundle.putString("arrCity", listParam.arrCity);
				if (reserveCountResult == null || reserveCountResult.data == null || 
						reserveCountResult.data.reserveCount > 0){
					qStartActivity(FlightReserveListActivity.class, bundle);
				} else {
					qStartActivity(FlightReserveAddActivity.class, bundle);
				}
			} else if (v.equals(nlpTv)) {
				NLPModularSearchActivity.startFlight(this, listParam.depCity,
						listParam.arrCity, listParam.goDate);
			} else {
				// Any trend cell switches to the list and searches a clone of listParam with only
				// the date replaced, so listParam keeps its old date.
				switch (v.getId()) {
				case R.id.mti_0:
				case R.id.mti_1:
				case R.id.mti_2:
				case R.id.mti_3:
				case R.id.mti_4:
				case R.id.mti_5:
				case R.id.mti_6:
				case R.id.mti_7:
				case R.id.mti_8:
					viewSwitcher.setDisplayedChild(1);

					FlightMixwayListParam param = (FlightMixwayListParam) listParam.clone();
					MixwayTrendItemView itemView = (MixwayTrendItemView) v;
					param.goDate = itemView.getDate();
					Calendar calendar = DateTimeUtils.getCalendar(param.goDate);

					nowTimeTv
							.setText(param.goDate
									+ " "
									+ DateTimeUtils
											.getWeekDayFromCalendar(calendar));
					search(param);
				default:
					break;
				}
			}
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_mixway);
		initView();
		queryBackItem = new TitleBarItem(this);
		queryBackItem.setTextImageItem("查询返程", R.drawable.query_back);
		queryBackItem.setOnClickListener(new ActivityClickListener(this));
		reserveItem = new TitleBarItem(this);
		reserveItem.setTextImageItem("低价提醒", R.drawable.flight_no_reserve);
		reserveItem.setOnClickListener(new ActivityClickListener(this));
		nlpTv.setOnClickListener(new ActivityClickListener(this));
		ActivityClickListener leftRightClickListener = new ActivityClickListener(
				this);
		leftRightClickListener.enableRepeatClick();
		preBtn.setOnClickListener(leftRightClickListener);
		nextBtn.setOnClickListener(leftRightClickListener);
		nowBtn.setOnClickListener(new ActivityClickListener(this));
		for (MixwayTrendItemView item : trendItems) {
			item.setOnClickListener(new ActivityClickListener(this));
		}
		listView.setOnItemClickListener(this);
		// 设置时间文本
		if (listParam != null) {
			Calendar calendar = Calendar.getInstance();
			String goDate = listParam.goDate;
			if (!TextUtils.isEmpty(goDate)) {
				try {
					calendar = DateTimeUtils.getCalendar(goDate);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			nowTimeTv.setText(goDate + " "
					+ DateTimeUtils.getWeekDayFromCalendar(calendar));
		}
		
		// International results get only the return action; others also get the reminder action.
		// Without a result the list panel shows and setupAdapter is not called here.
		if (listResult != null) {
			if (listResult.data != null && listResult.data.isInter) {
				updateTitleBar(queryBackItem);
			} else {
				updateTitleBar(reserveItem, queryBackItem);
			}
			setupAdapter();
		} else {
			updateTitleBar();
			viewSwitcher.setDisplayedChild(1);
		}
	}

	@Override
	protected void onDestroy() {
		// Closes a hint still on screen before the window goes away.
		if (tipPopup != null) {
			if (tipPopup.isShowing()) {
				tipPopup.dismiss();
			}
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A tap on a flight row resets the hint counter before the base class handles it.
		tipShowCount = 0;
		super.onItemClick(parent, view, position, id);
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		// A success response carrying tips opens a full-screen guide 100 ms later, dropped below
		// the price sort button; a touch outside it closes it.
		if (param.key == ServiceMap.FLIGHT_MIXWAY_LIST){
			FlightMixwayListResult result = (FlightMixwayListResult) param.result;
			if (result != null && result.data != null && result.bstatus.code == 0 && !TextUtils.isEmpty(result.data.tips)) {
				String message = result.data.tips;
				View contentView = LayoutInflater.from(this).inflate(R.layout.flight_multiway_guide, null);
				ImageView imageView = (ImageView) contentView.findViewById(R.id.flight_booking_icon);
				imageView.setVisibility(View.GONE);
				TextView textView = (TextView) contentView.findViewById(R.id.flight_buy_tip_desc);
				if (!TextUtils.isEmpty(message)) {
					textView.setText(message);
				}
				// MATCH_PARENT on both sides, so the guide covers the screen. It is shown
				// 100 ms later through mHandler, anchored under the price sort button.
				final PopupWindow mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
				mPopWindow.setBackgroundDrawable(new BitmapDrawable(getResources()));
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						mPopWindow.showAsDropDown(priceSortButton, 0, 0);
					}
					
				}, 100);
				// 点击弹窗外部时关闭
				mPopWindow.setTouchInterceptor(new OnTouchListener() {
					@Override
					public boolean onTouch(View view, MotionEvent motionEvent) {
						if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
							mPopWindow.dismiss();
							return true;
						}
						return false;
					}
				});
			}
			if (result != null && result.data != null) {
				// The title comes from the param that produced this response, not from listParam.
				FlightMixwayListParam lparam = (FlightMixwayListParam) param.param;
				if (lparam != null) {
					if (result.data.isInter) {
						setTitleBar(lparam.depCity + "-"+ lparam.arrCity, true,queryBackItem);
					} else {
						setTitleBar(lparam.depCity + "-"+ lparam.arrCity, true,reserveItem, queryBackItem);
					}
				}
			}
		}else if (param.key == ServiceMap.FLIGHT_GET_RESERVE_COUNT){
			// reserveCount is stored in preferences while count picks the icon: 1 to 5 select
			// numbered icons, values above 5 leave the icon unchanged, and zero or less show the
			// empty icon. Code 10 hides the action and turns the preference off.
			reserveCountResult = (FlightReserveCountResult) param.result;
			if (reserveCountResult.bstatus.code == 0) {
				PreferenceUtils.putInt("flight_low_price_remind_count", reserveCountResult.data.reserveCount);
				if (reserveCountResult.data.count > 0){
					switch (reserveCountResult.data.count){
					case 1:
						reserveItem.setTextImageItem("低价提醒", R.drawable.flight_reserve_one);
						break;
					case 2:
						reserveItem.setTextImageItem("低价提醒", R.drawable.flight_reserve_two);
						break;
					case 3:
						reserveItem.setTextImageItem("低价提醒", R.drawable.flight_reserve_three);
						break;
					case 4:
						reserveItem.setTextImageItem("低价提醒", R.drawable.flight_reserve_four);
						break;
					case 5:
						reserveItem.setTextImageItem("低价提醒", R.drawable.flight_reserve_five);
						break;
					}
				} else {
					reserveItem.setTextImageItem("低价提醒", R.drawable.flight_no_reserve);
				}
			} else if (reserveCountResult.bstatus.code == 10){
				reserveItem.setVisibility(View.GONE);
				PreferenceUtils.putBoolean("flight_low_price_remind_enable", false);
			}
		}
		// Local handling comes first and the base class processes the response afterwards.
		super.onMsgSearchComplete(param);
	}

	@Override
	public void onNewIntent(Intent intent) {
		// A new param arriving by intent gets a fresh return action and a title without the
		// reminder action. It is stored as the retry button's tag and searched right away.
		super.onNewIntent(intent);
		Bundle bundle = intent.getExtras();
		FlightMixwayListParam flightParam = null;
		if (bundle != null){
			flightParam = (FlightMixwayListParam) bundle.getSerializable("flightListParam");
		}
		if (flightParam != null) {
			queryBackItem = new TitleBarItem(this);
			queryBackItem.setTextImageItem("查询返程", R.drawable.query_back);
			queryBackItem.setOnClickListener(new ActivityClickListener(this));
			setTitleBar(flightParam.depCity + "-" + flightParam.arrCity, true,
					queryBackItem);
			Calendar calendar = Calendar.getInstance();
			String goDate = flightParam.goDate;
			if (!TextUtils.isEmpty(goDate)) {
				try {
					calendar = DateTimeUtils.getCalendar(goDate);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			nowTimeTv.setText(goDate + " "
					+ DateTimeUtils.getWeekDayFromCalendar(calendar));
			retryButton.setTag(flightParam);
			search(flightParam);
		}
	}

	@Override
	protected void onResume() {
		// Every resume forgets the old count and asks again; the answer reaches
		// onMsgSearchComplete through mHandler.
		super.onResume();
		reserveCountResult = null;
		Request.startRequest(null, ServiceMap.FLIGHT_GET_RESERVE_COUNT, mHandler);
	}
}
