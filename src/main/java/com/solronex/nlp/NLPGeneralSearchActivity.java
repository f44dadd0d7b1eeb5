/*
 * Runs a voice-driven chat screen that turns spoken requests into flight or hotel searches.
 * NLPSearchController does the recognition and slot filling and reports back through
 * handleRecognitionState. The activity then renders each reply in ChatWindow as bubbles, pickers
 * or action buttons, and sets MicView's state. A reply that offers actions is kept in resultCache
 * under its action. handleActionClick records the clicked action in pendingAction, so that
 * onActivityResult can find the same reply and pass a picked city or date back to the controller
 * with fillSlot. A complete result opens the flight or hotel list screen at once.
 */
package com.solronex.nlp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.solronex.MainActivity;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.flight.FlightDatepickActivity;
import com.solronex.flight.FlightMainActivity;
import com.solronex.flight.FlightMixwayListActivity;
import com.solronex.hotel.HotelDatepickActivity;
import com.solronex.hotel.HotelListActivity;
import com.solronex.hotel.HotelSearchActivity;
import com.solronex.model.SimpleCity;
import com.solronex.model.param.flight.FlightDatepickerParam;
import com.solronex.model.param.flight.FlightMixwayListParam;
import com.solronex.model.param.hotel.HotelDatepickerParam;
import com.solronex.model.response.LocationResult;
import com.solronex.nlp.log.NLPLog;
import com.solronex.nlp.core.NLPResultListener;
import com.solronex.nlp.core.NLPSearchController;
import com.solronex.nlp.model.Action.ActionS;
import com.solronex.nlp.model.NLPParam.KeyValue;
import com.solronex.nlp.model.NLPParam.Scene;
import com.solronex.nlp.model.NLPResult;
import com.solronex.nlp.model.NLPResultHolder;
import com.solronex.nlp.view.BubbleListener;
import com.solronex.nlp.view.ChatWindow;
import com.solronex.nlp.view.MicClickListener;
import com.solronex.nlp.view.MicView;
import com.solronex.utils.BaseActivity;
import com.solronex.utils.DebugLog;
import com.solronex.utils.MainConstants.INTENT_TO;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.SwipeBackHelper;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.suggestion.CityActivity;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

import qunar.lego.utils.DateTimeUtils;

/**
 * Receives callbacks from three sources: the controller (results, mic level, network check), the
 * chat window (action clicks, picker choices) and the mic view (clicks while waiting or
 * listening).
 */
public class NLPGeneralSearchActivity extends BaseActivity implements NLPResultListener, BubbleListener,
		MicClickListener
{
	@ViewInject(id=R.id.ivBack)
	private ImageView ivBack;
	
	@ViewInject(id=R.id.ivHelp)
	private ImageView ivHelp;
	
	@ViewInject(id=R.id.chatWindow)
	private ChatWindow chatWindow;
	
	@ViewInject(id=R.id.micView)
	private MicView micView;

	/**
	 * Created in onCreate with the GENERAL scene. Its scene field is read each time a decision is
	 * made, to choose between the flight screens, the hotel screens and the home screen.
	 */
	NLPSearchController nlpController;
	
	private SwipeBackHelper touchHelper;
	
	/**
	 * Maps each action shown in the chat to the reply that produced it, so a later click can reach
	 * that reply's keyType or search parameters. Insertion order is kept and the map holds at most
	 * five entries.
	 */
	private LinkedHashMap<ActionS, NLPResult> resultCache;
	private FlightMixwayListParam flightParam;
	/**
	 * Set on every action click and read in onActivityResult, whose request codes alone do not say
	 * which reply's slot the returned value belongs to.
	 */
	private ActionS pendingAction;
	
	/**
	 * Counts unclear-speech errors from the recognizer.
	 */
	private int unknownSpeechCount  = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nlp_general_search);
		NLPLog.init();
		// The swipe-back helper is restored from myBundle here, saved in onSaveInstanceState, and
		// receives every touch in dispatchTouchEvent.
		touchHelper = new SwipeBackHelper(this);
		touchHelper.init(myBundle);
		touchHelper.setEnabled(true);
		nlpController = new NLPSearchController(this, Scene.GENERAL, this);
		// removeEldestEntry runs after each put. Putting a sixth action makes size 6 > 5, so the
		// earliest inserted action is dropped, and a later click on it finds no cached reply.
		resultCache = new LinkedHashMap<ActionS, NLPResult>()
		{
			private static final long serialVersionUID = -4328687855694084339L;

			@Override
			protected boolean removeEldestEntry(Map.Entry<ActionS, NLPResult> eldest)
			{
				return size() > 5;
			}
		};
		micView.setOnMicClickLinstener(this);
		chatWindow.setBubbleListener(this);
		
		ivBack.setOnClickListener(new ActivityClickListener(this));
		ivHelp.setOnClickListener(new ActivityClickListener(this));
		// These two help bubbles are shown before any speech, and onBackPressed compares the
		// bubble count against 2.
		chatWindow.addSystemBubble("订机票？ 试试说：", "1. 12月6日北京到上海的机票 \n2. 明天上午从北京飞上海国航的航班\n* 仅支持搜索国内单程机票");
		chatWindow.addSystemBubble("订酒店？ 试试说：", "1、 附近500元以下的酒店\n2、 外滩附近的酒店,明天入住,后天离店\n3、 北京的汉庭酒店,5月1号入住,住3晚\n*仅支持国内酒店搜索");
		// Defers further setup by 100 ms through the base class handler, after the views and
		// listeners above are wired.
		mHandler.postDelayed(new DelayedInitTask(this), 100);
	}

	@Override
	protected void onDestroy()
	{
		if (resultCache != null)
		{
			resultCache.clear();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stopping here keeps recognition from running after the screen leaves the foreground.
		nlpController.stopRecognition();
	}

	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		touchHelper.saveState(outState);	
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The helper's return value is passed back unchanged, so it alone decides how every touch
		// reaches the views.
		return touchHelper.onTouchEvent(ev);
	}
	 
	@Override
	public void onPickerItemSelected(String key, String value) {
		// Echoes the picked value as if the user had said it, then fills the slot named by the
		// picker's key.
		chatWindow.addUserBubble(value);
		nlpController.fillSlot(key, value);
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);  
		// Cancelled pickers are ignored, which leaves the slot unfilled and the session waiting.
		if (resultCode == Activity.RESULT_OK) 
		{
			// The reply behind the clicked action. Its keyType names the slot the returned city or
			// date fills.
			NLPResult result = resultCache.get(pendingAction);
			// Codes 11, 12 and 15 come from the city pickers and 13 from the flight date picker,
			// all launched in handleActionClick.
			switch (requestCode) {
			case 11:
				if (data != null) {
					SimpleCity city = (SimpleCity) data
							.getSerializableExtra("result");
					if (city != null && !TextUtils.isEmpty(city.cityName)) {
						chatWindow.resetLineColors();
						chatWindow.addUserBubble(city.cityName);
						nlpController.fillSlot(result.keyType, city.cityName);
					}
				}
				break;
			case 12:
				if (data != null) {
					SimpleCity city = (SimpleCity) data
							.getSerializableExtra("result");
					if (city != null && !TextUtils.isEmpty(city.cityName)) {
						chatWindow.resetLineColors();
						chatWindow.addUserBubble(city.cityName);
						nlpController.fillSlot(result.keyType, city.cityName);
					}
				}
				break;
			case 13:
				if (data != null) {
					Calendar pickedDay = (Calendar) data
							.getSerializableExtra("pickedDate");
					if (pickedDay != null) {
						chatWindow.resetLineColors();
						// The chat shows the date in the Chinese year-month-day pattern, but the
						// controller receives the yyyy-MM-dd form after formatDate.
						String dateText = DateTimeUtils.printCalendarByPattern(
								pickedDay, "yyyy年MM月dd日");
						chatWindow.addUserBubble(dateText);
						
						dateText = NLPSearchController.formatDate(DateTimeUtils
								.printCalendarByPattern(pickedDay, "yyyy-MM-dd"));
						nlpController.fillSlot(result.keyType, dateText);
					}
				}
				break;
			case 14:
				if (data != null) {
					Calendar pickedDay = (Calendar) data
							.getSerializableExtra("pickedDate");
					// Opening the list needs both the picked day and a prepared flight parameter.
					if (pickedDay != null && flightParam != null) {
						flightParam.goDate = DateTimeUtils
								.printCalendarByPattern(pickedDay, "yyyy-MM-dd");
						Bundle bundle = new Bundle();
						bundle.putSerializable("flightListParam", flightParam);
						qStartActivity(FlightMixwayListActivity.class, bundle);
					}
				}
				break;
			case 15:
				if (data != null) {
					SimpleCity city = (SimpleCity) data
							.getSerializableExtra("result");
					if (city != null && !TextUtils.isEmpty(city.cityName)) {
						chatWindow.resetLineColors();
						chatWindow.addUserBubble(city.cityName);
						nlpController.fillSlot(result.keyType, city.cityName);
					}
				}
				break;
			case 16:
				if (data != null){
					// The hotel picker returns both dates in one parameter object under this extra
					// key. Only the dates that are present are set, and both are sent in one
					// fillSlots call.
					HotelDatepickerParam hotelDatepickerParam = (HotelDatepickerParam) data.getSerializableExtra("FlightDatepickerParam");
					KeyValue keyValue = new KeyValue();
					if(hotelDatepickerParam.checkInDate != null){
						keyValue.hotel_in_date = NLPSearchController.formatDate(DateTimeUtils.printCalendarByPattern(hotelDatepickerParam.checkInDate, "yyyy-MM-dd"));
					}
					if(hotelDatepickerParam.checkOutDate != null){
						keyValue.hotel_out_date = NLPSearchController.formatDate(DateTimeUtils.printCalendarByPattern(hotelDatepickerParam.checkOutDate, "yyyy-MM-dd"));
					}
					nlpController.fillSlots(keyValue);
				}
				break;
			}
		}
	}

	@Override
	public void onBackPressed()
	{
		// More than two bubbles means the conversation has gone past the two help bubbles from
		// onCreate, so leaving asks for confirmation first.
		if(chatWindow.getBubbleCount() > 2)
		{
			AlertDialog dlg = new AlertDialogBuilder(this).setTitle(getString(R.string.notice))
					.setMessage("是否放弃当前会话")
					.setPositiveButton(getString(R.string.btn_yes), new DialogCancelListener(this))
					.setNegativeButton(getString(R.string.btn_no), new DialogConfirmListener(this)).create();
			dlg.show();
		}
		else
		{	
			backToHome();
		}
	}
	
	final void backToHome()
	{
		NLPLog.init();
		// The slide-out animation is applied only when the swipe helper asks for it.
		if (touchHelper.shouldAnimateBack())
		{
			overridePendingTransition(0, R.anim.slide_out_right);
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("intent_to", INTENT_TO.HOME);
		qBackToActivity(MainActivity.class, bundle);
	}

	/**
	 * Adds a notice and an action bubble tagged 102, which handleActionClick maps to opening the
	 * wireless settings.
	 */
	final void showNetworkUnavailable()
	{
		NLPLog.log("您未开启网络连接");
		chatWindow.addSystemBubble("", "您未开启网络连接");
		ActionS action = new ActionS();
		action.actionName = "设置网络";
		action.actionTag = 102;
		chatWindow.addSystemActionBubble("您是否前去检查网络设置?", action);
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == ivBack.getId()) {
			onBackPressed();
		} else if (v.getId() == ivHelp.getId()) {
			NLPHelpActivity.start(this, Scene.GENERAL);
		}
	}

	private static class DialogConfirmListener implements DialogInterface.OnClickListener
	{
		private NLPGeneralSearchActivity activity;
		
		public DialogConfirmListener(final NLPGeneralSearchActivity activity)
		{
			this.activity = activity;
		}
		
		public void onClick(DialogInterface dialog, int which)
		{
			dialog.dismiss();
		}

	}

	/**
	 * Handles the dialog's Yes button: it dismisses the dialog and returns to the home screen.
	 */
	private static class DialogCancelListener implements DialogInterface.OnClickListener
	{
		private NLPGeneralSearchActivity activity;
		
		public DialogCancelListener(final NLPGeneralSearchActivity activity)
		{
			this.activity = activity;
		}
		
		public void onClick(DialogInterface dialog, int which)
		{
			dialog.dismiss();
			activity.backToHome();
		}

	}

	/**
	 * Dispatches on actionTag. Tags 1, 3, 5 and 10 reset the session. Tags 4, 6, 7 and 11 open
	 * pickers whose results return through onActivityResult. Tags 9 and 103 open the manual search
	 * screen for the current scene, and tag 101 opens the results of the cached reply.
	 */
	@Override
	public void handleActionClick(ActionS action) 
	{
		// Recorded before the switch, so a picker launched below can find this action's reply when
		// it returns.
		pendingAction = action;
		NLPResult result = resultCache.get(action);
		Bundle bundle = new Bundle();
		Intent intent;
		FlightDatepickerParam param;
		switch (action.actionTag) {
		case 102:
			// Newer platforms get the wireless settings intent action; older ones get an explicit
			// settings component instead.
			if (Build.VERSION.SDK_INT > 10) {
				intent = new Intent(
						android.provider.Settings.ACTION_WIRELESS_SETTINGS);
			} else {
				intent = new Intent();

				ComponentName comp = new ComponentName(
						"com.android.settings",
						"com.android.settings.WirelessSettings");
				intent.setComponent(comp);
				intent.setAction("android.intent.action.VIEW");
			}
			startActivity(intent);
			break;
		case 1:
			chatWindow.resetLineColors();
			nlpController.resetSession();
			break;
		case 2: // 当前城市
			// Uses the stored GPS address. When none is stored, the placeholder name meaning
			// location failed is still sent as the city value.
			LocationResult.AddressDetail address = PreferenceUtils.getObject("GPS_ADDRESS", LocationResult.AddressDetail.class, null);
			if(address == null){
				address = new LocationResult.AddressDetail();
				address.cityName = "定位失败";
			}
			chatWindow.resetLineColors();
			chatWindow.addUserBubble(address.cityName);
			nlpController.fillSlot(result.keyType, address.cityName);
			// Dropped from the cache once its slot is filled, so a second click on the same bubble
			// finds no reply.
			resultCache.remove(action);
			break;
		case 3:
			chatWindow.resetLineColors();
			nlpController.resetSession();
			break;
		case 4: // 国内城市
			CityActivity.launchWithType(NLPGeneralSearchActivity.this, 1,
					"出发城市", 11);
			break;
		case 5:
			chatWindow.resetLineColors();
			nlpController.resetSession();
			break;
		case 6: // 国内城市
			CityActivity.launchWithType(NLPGeneralSearchActivity.this, 1,
					"到达城市", 12);
			break;
		case 7: // 出发日期
			param = new FlightDatepickerParam();
			param.title = "出发日期";
			param.selectedDay = DateTimeUtils.getCurrentDateTime();
			param.startDate = DateTimeUtils.getCurrentDateTime();
			// The flight date picker opens on today, starts from today and spans 180 days.
			param.dateRange = 180;
			bundle.putSerializable("FlightDatepickerParam", param);
			qStartActivityForResult(FlightDatepickActivity.class, bundle, 13);
			break;
		case 9:
		// Tag 103 also comes from the manual-search bubble shown after the third unclear-speech
		// error.
		case 103:
			if(Scene.FLIGHT == nlpController.scene)
			{
				qStartActivity(FlightMainActivity.class);
			}
			else if(Scene.HOTEL == nlpController.scene)
			{
				qStartActivity(HotelSearchActivity.class);
			}
			else
			{
				// In the GENERAL scene there is no manual search screen, so this falls back to
				// home.
				bundle = new Bundle();
				bundle.putSerializable("intent_to", INTENT_TO.HOME);
				qBackToActivity(MainActivity.class, bundle);
			}
			break;
		case 10: // 取消搜索
			chatWindow.resetLineColors();
			nlpController.resetSession();
			break;
		case 11: // 国内城市
			CityActivity.launchWithType(NLPGeneralSearchActivity.this, 2,
					"入住城市", 15);
			break;
		case 12: // 入住离店日期
			HotelDatepickActivity.launch(this);
			break;
		case 13: // 入住离店日期
			HotelDatepickActivity.launch(this);
			break;
		// Reopens the list from the parameters cached with the result bubble, in the scene that is
		// current at click time.
		case 101: // 查看结果
			if(Scene.FLIGHT == nlpController.scene)
			{
				bundle = new Bundle();
				bundle.putSerializable("flightListParam", result.flightMixwayListParam);
				qStartActivity(FlightMixwayListActivity.class, bundle);
			} 
			else if(Scene.HOTEL == nlpController.scene)
			{
				HotelListActivity.launch(getContext(), result.hotelListParam, false);
			}
			else
			{
				bundle = new Bundle();
				bundle.putSerializable("intent_to", INTENT_TO.HOME);
				qBackToActivity(MainActivity.class, bundle);
			}
			break;
		}
	}

	@Override
	public void onWaitingClick() {
		nlpController.startRecognition();
	}

	@Override
	public void onListeningClick() {
		DebugLog.logCancel();
		nlpController.stopRecognition();
	}

	@Override
	public void setMicLevel(int dbLevel) {
		micView.setCurrentDBLevelMeter(dbLevel);		
	}

	/**
	 * Each result type from the controller sets a MicView state. Type 5 carries a parsed reply,
	 * and type 65535 is an error whose detail is read from nlpController.errorCode.
	 */
	@Override
	public void handleRecognitionState(int resultType, NLPResult nlpResult, String text) {
		switch(resultType){
		case 0:
			micView.setState(3);
			break;
		case 4:
			micView.setState(4);
			break;
		case 11789:
			micView.setState(1);
			NLPLog.log("对不起，我没听清楚。请您再说一遍");
			chatWindow.addSystemBubble("", "对不起，我没听清楚。请您再说一遍");
			break;
		case 5:
			micView.setState(1);
			if (nlpResult != null) 
			{
				// The raw recognizer text is shown only when the SHOW_NLP_LOG preference is on.
				if(PreferenceUtils.getBoolean("SHOW_NLP_LOG", false))
				{
					chatWindow.addTextBubble(text);
				}
				
				if (!TextUtils.isEmpty(nlpResult.userTalk))
				{
					chatWindow.addUserBubble(nlpResult.userTalk);
				}

				// The controller still needs a value. A picker of the choices for keyType is
				// shown, and a choice comes back through onPickerItemSelected.
				if (nlpResult.type == 3) {/* 继续完善槽位取值 */
					NLPLog.log(nlpResult.prompt);
					chatWindow.addSystemBubble("", nlpResult.prompt);
					chatWindow.addPicker(nlpResult.keyType,
							nlpResult.arrayInfo);
				} 
				else if (nlpResult.type == 1) 
				{
					if (Scene.FLIGHT == nlpController.scene) {
						ActionS action = new ActionS();
						action.actionName = "点击查看";
						action.actionTag = 101;
						resultCache.put(action, nlpResult);
						NLPLog.log(nlpResult.flightMixwayListParam.foundOutFlight);
						chatWindow.addOneActionBubble(
								nlpResult.flightMixwayListParam.foundOutFlight,
								action, true);
						// Only flight results are stored in the shared NLPResultHolder.
						NLPResultHolder.getInstance().store(nlpResult);
						Bundle bundle = new Bundle();
						bundle.putSerializable("flightListParam", nlpResult.flightMixwayListParam);
						qStartActivity(FlightMixwayListActivity.class, bundle);
					} else if (Scene.HOTEL == nlpController.scene) {
						ActionS action = new ActionS();
						action.actionName = "点击查看";
						action.actionTag = 101;
						resultCache.put(action, nlpResult);
						chatWindow.addOneActionBubble(
								nlpResult.hotelListParam.foundOutHotel,
								action, true);
						NLPLog.log(nlpResult.hotelListParam.foundOutHotel);
						HotelListActivity.launch(getContext(),
								nlpResult.hotelListParam, false);
					} else {
						Bundle bundle = new Bundle();
						bundle.putSerializable("intent_to", INTENT_TO.HOME);
						qBackToActivity(MainActivity.class, bundle);
					}
				} 
				else 
				{
					// Any other reply type shows its prompt and at most two actions. With two or
					// more actions, only the second one is used as the cache key; actions after
					// the second are not shown.
					NLPLog.log(nlpResult.prompt);
					chatWindow.addSystemBubble("", nlpResult.prompt);
					if (nlpResult.action != null) {
						if (nlpResult.action.actions != null) {
							if (nlpResult.action.actions.length >= 2) {
								chatWindow.addTwoActionBubble(
										nlpResult.action.actionTip,
										nlpResult.action.actions[0],
										nlpResult.action.actions[1]);
								resultCache.put(nlpResult.action.actions[1],
										nlpResult);
							} else if (nlpResult.action.actions.length == 1) {
								resultCache.put(nlpResult.action.actions[0],
										nlpResult);
								chatWindow.addSystemActionBubble(
										nlpResult.action.actionTip,
										nlpResult.action.actions[0]);
							}
						}
					}
				}
			}
			break;
		case 65535: // 未取得任何结果
			micView.setState(1);
			// Error codes not listed here add no bubble; only the mic state is reset.
			switch(nlpController.errorCode){
			case 131073:
			case 131074:
			case 339973:
				NLPLog.log("对不起，我没听清楚。请您再说一遍");
				chatWindow.addSystemBubble("", "对不起，我没听清楚。请您再说一遍");
				// The check is equality and the count only grows, so the manual-search bubble
				// appears once, on the third unclear-speech error.
				unknownSpeechCount++;
				if(unknownSpeechCount == 3){
					ActionS action = new ActionS();
					action.actionName = "手动搜索";
					action.actionTag = 103;
					chatWindow.addOneActionBubble("对不起，我没听清楚。请您再说一遍", action, true);
				}
				break;
			case 131075:
				NLPLog.log("您说的话太长啦");
				chatWindow.addSystemBubble("", "您说的话太长啦");
				break;
			case 262145:
				showNetworkUnavailable();
				break;
			case 262148:
				chatWindow.addSystemBubble("", "数据解析失败，请稍后重试！");
				break;
			case 196609:
				chatWindow.addSystemBubble("", "录音设备不可用");
				break;
			case 262146:
			case 262147:
				NLPLog.log("当前网络环境不稳定，请稍后重试！");
				chatWindow.addSystemBubble("", "当前网络环境不稳定，请稍后重试！");
				break;
			}
			break;
		// This type only returns the mic to state 1.
		case 61440:
			micView.setState(1);
			break;
		}
	}

	@Override
	public void checkNetwork() {
		// Called by the controller; only state 1 produces the network notice and its settings
		// action.
		int errorCode = nlpController.getNetworkState();
		// 1: no network connection
		if(errorCode == 1)
		{
			showNetworkUnavailable();
		}	
	}
}
