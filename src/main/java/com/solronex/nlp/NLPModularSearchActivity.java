/*
 * Runs a voice-driven flight or hotel search as a chat screen, opened through the static starters
 * with an entry scene and, optionally, a prefilled query. onCreate builds an NLPSearchController
 * for the scene, shows hint bubbles and starts recognition. The controller then reports back
 * through handleRecognitionState, which drives the mic view and adds chat bubbles. When a list is
 * ready, that list parameter is either returned to the caller or sent back to MainActivity. Bubble
 * buttons reach handleActionClick, which opens pickers, the settings screen or search pages.
 * recentResults and pendingAction carry the originating result across to onActivityResult, so a
 * picker's answer fills that result's slot.
 */
package com.solronex.nlp;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solronex.MainActivity;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.flight.FlightDatepickActivity;
import com.solronex.flight.FlightMainActivity;
import com.solronex.flight.FlightMixwayListActivity;
import com.solronex.hotel.HotelDatepickActivity;
import com.solronex.hotel.HotelSearchActivity;
import com.solronex.model.SimpleCity;
import com.solronex.model.param.flight.FlightDatepickerParam;
import com.solronex.model.param.flight.FlightMixwayListParam;
import com.solronex.model.param.hotel.HotelDatepickerParam;
import com.solronex.model.response.LocationResult;
import com.solronex.nlp.log.NLPLog;
import com.solronex.nlp.core.NLPResultListener;
import com.solronex.nlp.core.NLPSearchController;
import com.solronex.nlp.model.Action;
import com.solronex.nlp.model.Action.ActionS;
import com.solronex.nlp.model.NLPParam;
import com.solronex.nlp.model.NLPParam.Scene;
import com.solronex.nlp.model.NLPResult;
import com.solronex.nlp.model.NLPResultHolder;
import com.solronex.nlp.view.BubbleListener;
import com.solronex.nlp.view.ChatWindow;
import com.solronex.nlp.view.MicClickListener;
import com.solronex.nlp.view.MicView;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseActivity;
import com.solronex.utils.MainConstants.INTENT_TO;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.suggestion.CityActivity;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

import qunar.lego.utils.DateTimeUtils;

/**
 * 将语音搜索融入到模块入口的Activity.
 * 进入方式分为2种：
 *  1、跳转已有的列表入口，进入后直接进行语音录制，监听录制动画效果，回调语义分析结果，跳转列表
 *  2、首页点击语音，跳转模块选择界面，选择模块后启动Activity，进行列表跳转
 */
public class NLPModularSearchActivity extends BaseActivity implements NLPResultListener, BubbleListener,
		MicClickListener {

	/**
	 * Built in onCreate. Recognition, searches, retries and slot filling all go through it, and
	 * its scene field (not this activity's) chooses the flight, hotel or home branch when a result
	 * is handled.
	 */
	NLPSearchController controller;
	
	@ViewInject(id = R.id.llSearch)
	private LinearLayout searchLayout;
	
	@ViewInject(id = R.id.ivBack)
	private ImageView backButton;
	
	@ViewInject(id = R.id.chatWindow)
	private ChatWindow chatWindow;
	
	@ViewInject(id = R.id.micView)
	private MicView micView;
	
	@ViewInject(id = R.id.ivIcon)
	private ImageView iconView;
	
	/**
	 * Maps each action object placed in a bubble to the result that produced it. A later click, or
	 * a picker answer looked up through pendingAction, can then recover that result's keyType or
	 * list parameter.
	 */
	private LinkedHashMap<Action.ActionS, NLPResult> recentResults;

	/**
	 * Prefilled query from startFlight or startHotel. It is null when the activity is started by
	 * startForScene or for any scene other than FLIGHT and HOTEL.
	 */
	NLPParam.KeyValue entryParam;

	/**
	 * The last clicked bubble action, saved so onActivityResult can find which result's slot the
	 * picker answer belongs to.
	 */
	private Action.ActionS pendingAction;
	private FlightMixwayListParam flightListParam;

	/**
	 * Counts "not heard" errors; only the count reaching exactly three adds the manual-search
	 * button.
	 */
	private int noMatchCount = 0;
	
	/**
	 * Scene the activity was entered with. It is compared to controller.scene to decide between
	 * returning a result to the caller and routing back to MainActivity.
	 */
	private NLPParam.Scene scene = Scene.FLIGHT;
	
	/**
	 * Stays true until the first non-null result arrives. While it is true and entryParam is set,
	 * checkNetwork runs the prefilled search instead of a retry.
	 */
	private boolean entryParamPending = true;
	
	/**
	 * Passes only the scene, so onCreate finds no entry parameter and shows the general hint
	 * bubbles.
	 */
	public static void startForScene(ActivityLauncher launcher, Scene scene, int requestCode) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("entryScene", scene);
		launcher.qStartActivityForResult(NLPModularSearchActivity.class, bundle, requestCode);
	}
	
	/**
	 * The date is normalized by NLPSearchController.formatDate before storage; onCreate reads this
	 * KeyValue back under "PARAM_FLIGHT" for the flight scene.
	 */
	public static void startFlight(ActivityLauncher activityLauncher, String origin, String dest, String date) {
		Bundle bundle = new Bundle();
		NLPParam.KeyValue entryParam = new NLPParam.KeyValue();
		entryParam.origin = origin;
		entryParam.destination = dest;
		entryParam.flight_leave_date = NLPSearchController.formatDate(date);
		bundle.putSerializable("PARAM_FLIGHT", entryParam);
		bundle.putSerializable("entryScene", Scene.FLIGHT);
		activityLauncher.qStartActivityForResult(NLPModularSearchActivity.class, bundle, 3155);
	}
	
	/**
	 * Same pattern as startFlight, but stored under "hotelParam" with both stay dates normalized,
	 * which onCreate reads for the hotel scene.
	 */
	public static void startHotel(ActivityLauncher activityLauncher, String city, String checkinDate, String checkoutDate) {
		Bundle bundle = new Bundle();
		NLPParam.KeyValue parmam = new NLPParam.KeyValue();
		parmam.hotel_city = city;
		parmam.hotel_in_date = NLPSearchController.formatDate(checkinDate);
		parmam.hotel_out_date = NLPSearchController.formatDate(checkoutDate);
		bundle.putSerializable("hotelParam", parmam);
		bundle.putSerializable("entryScene", Scene.HOTEL);
		activityLauncher.qStartActivityForResult(NLPModularSearchActivity.class, bundle, 837);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nlp_flight_search);
		// Starts each screen with an empty NLP log; onBackPressed clears it again on exit.
		NLPLog.clear();
		// Without an entry scene the activity finishes and returns before the controller or any
		// listener is set up.
		Scene scene = (Scene) myBundle.getSerializable("entryScene");
		if (scene == null) {
			finish();
			return;
		}
		this.scene = scene; // 场景
		this.controller = new NLPSearchController(this, scene, this);// NLP控制类
		// 只保留最近5条结果
		this.recentResults = new LinkedHashMap<Action.ActionS, NLPResult>() {
			private static final long serialVersionUID = -4328687855694086339L;
			@Override
			protected boolean removeEldestEntry(Map.Entry<Action.ActionS, NLPResult> eldest) {
				return size() > 5;
			}
		};
		this.micView.setOnMicClickLinstener(this);
		this.chatWindow.setBubbleListener(this);
		this.backButton.setOnClickListener(new ActivityClickListener(this));

		// The hint text differs depending on whether a prefilled query arrived, since with one the
		// user is refining an existing search.
		switch (scene) {
		case FLIGHT:
			iconView.setImageResource(R.drawable.icon_flight);
			entryParam = (NLPParam.KeyValue) myBundle.getSerializable("PARAM_FLIGHT");
			if (entryParam != null) {
				chatWindow.addSystemBubble("在此页您可以直接进行语音操作如下：", "1.更改日期：6月6日，下周三，明天\n"
						+ "2.更改城市：去上海，北京出发\n" + "3.快速筛选：上午，19点，国航");
			} else {
				chatWindow.addSystemBubble("订机票？ 试试说：", "1. 12月6日北京到上海的机票 \n" +
						"2. 明天上午从北京飞上海国航的航班\n" +
						"* 仅支持搜索国内单程机票");
			}
			break;
		case HOTEL:
			iconView.setImageResource(R.drawable.icon_hotel1);
			entryParam = (NLPParam.KeyValue) myBundle.getSerializable("hotelParam");
			if (entryParam != null) {
				chatWindow.addSystemBubble("您可以进行如下语音操作：",
						"1、更改日期：5月1日号入住,2号离店\n2、更改城市：北京、上海\n3、组合筛选：\n"
								+"    a.天安门附近的七天连锁酒店\n    b.500元以下的三星级酒店");
			} else {
				chatWindow.addSystemBubble("订酒店？ 试试说：",
						"1、 附近500元以下的酒店\n2、 外滩附近的酒店,明天入住,后天离店\n3、 北京的汉庭酒店,5月1号入住,住3晚\n*仅支持国内酒店搜索");
			}
			break;
		// Other scenes keep the default icon, show no hint and never run an entry search.
		default:
			entryParam = null;
			break;
		}

		// Runs as a queued message, so recognition starts 100 ms after onCreate has
		// returned.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				controller.startRecognition();
			}

		}, 100);
		
	}
	
    @Override
    protected void onResume() {
    	super.onResume();
        // Slides the search panel up from one full panel height below its place to its place over
        // 200 ms on every resume; onBackPressed plays the reverse.
        TranslateAnimation translateAnimation = new TranslateAnimation(
        		TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
        		TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(200);
        searchLayout.startAnimation(translateAnimation);
    }

	@Override
	protected void onPause() {
		super.onPause();
		// Stops recording whenever another screen, such as a picker, covers this one; nothing here
		// restarts it on resume, so the user taps the mic to listen again.
		controller.stopRecognition();
	}

	@Override
	protected void onDestroy() {
		// Drops the cached results before teardown; the null check covers the early finish in
		// onCreate, where the map was never built.
		if (recentResults != null) {
			recentResults.clear();
		}
		super.onDestroy();
	}

	@Override
	public final void handleRecognitionState(int state, NLPResult result, String strLog) {
		switch (state) {
		case 0: {
			micView.setState(3);
		}
			break;
		case 4: {
			micView.setState(4);
		}
			break;
		case 5: {
			micView.setState(1);
			if (result != null) {
				// Any result clears the pending flag, so later checkNetwork calls retry the
				// conversation instead of re-running the prefilled search.
				entryParamPending = false;
				// The raw controller log is shown as a bubble only when the SHOW_NLP_LOG
				// preference is set.
				if (PreferenceUtils.getBoolean("SHOW_NLP_LOG", false)) {
					chatWindow.addTextBubble(strLog);
				}
				if (!TextUtils.isEmpty(result.userTalk)) {
					chatWindow.addUserBubble(result.userTalk);
				}
				// Type 3 asks the user to choose: the prompt is followed by a picker for
				// result.keyType built from arrayInfo, whose choice returns through
				// onPickerItemSelected.
				if (result.type == 3) {
					NLPLog.log(result.prompt);
					chatWindow.addSystemBubble("", result.prompt);
					chatWindow.addPicker(result.keyType, result.arrayInfo);
				} else if (result.type == 1) {
					if (NLPParam.Scene.FLIGHT == controller.scene) {
						ActionS listAction = new ActionS();
						listAction.actionName = "点击查看";
						listAction.actionTag = 101;
						recentResults.put(listAction, result);
						NLPLog.log(result.flightMixwayListParam.foundOutFlight);
						chatWindow.addOneActionBubble(result.flightMixwayListParam.foundOutFlight, listAction, true);
						// Only the flight branch also stores the result in the NLPResultHolder
						// singleton.
						NLPResultHolder.getInstance().store(result);
						Bundle bundle = new Bundle();
						// When the entry scene matches, the caller gets the list parameter as the
						// result under "nlp_result"; otherwise MainActivity receives it under
						// "flightListParam" with an intent_to target.
						if (Scene.FLIGHT == scene) {
							bundle.putSerializable("nlp_result", result.flightMixwayListParam);
							qBackForResult(RESULT_OK, bundle);
						} else {
							bundle.putSerializable("flightListParam", result.flightMixwayListParam);
							bundle.putSerializable("intent_to", INTENT_TO.FLIGHT_LIST);
							qBackToActivity(MainActivity.class, bundle);
						}
					} else if (NLPParam.Scene.HOTEL == controller.scene) {
						ActionS listAction = new ActionS();
						listAction.actionName = "点击查看";
						listAction.actionTag = 101;
						recentResults.put(listAction, result);
						chatWindow.addOneActionBubble(result.hotelListParam.foundOutHotel, listAction, true);
						NLPLog.log(result.hotelListParam.foundOutHotel);
						Bundle bundle = new Bundle();
						bundle.putSerializable("nlp_result", result.hotelListParam);
						if (Scene.HOTEL == scene) {
							qBackForResult(RESULT_OK, bundle);
						} else {
							bundle.putSerializable("intent_to", INTENT_TO.HOTEL_LIST);
							qBackToActivity(MainActivity.class, bundle);
						}
					} else {
						Bundle bundle = new Bundle();
						bundle.putSerializable("intent_to", INTENT_TO.HOME);
						qBackToActivity(MainActivity.class, bundle);
					}
				} else {
					NLPLog.log(result.prompt);
					chatWindow.addSystemBubble("", result.prompt);
					// With two or more actions, only the first two are shown, and only the second
					// is mapped in recentResults; a single action is mapped and shown alone.
					if (result.action != null && result.action.actions != null) {
						if (result.action.actions.length >= 2) {
							chatWindow.addTwoActionBubble(result.action.actionTip, result.action.actions[0], result.action.actions[1]);
							recentResults.put(result.action.actions[1], result);
						} else if (result.action.actions.length == 1) {
							recentResults.put(result.action.actions[0], result);
							chatWindow.addSystemActionBubble(result.action.actionTip, result.action.actions[0]);
						}
					}
				}
			}
		}
			break;
		case 61440: {
			// Here and for state 11789 the mic returns to the state also used after a result, and
			// 11789 additionally tells the user they were not heard.
			micView.setState(1);
		}
			break;
		case 11789: {
			micView.setState(1);
			NLPLog.log("对不起，我没听清楚。请您再说一遍");
			chatWindow.addSystemBubble("", "对不起，我没听清楚。请您再说一遍");
		}
			break;
		case 65535: {
			micView.setState(1);
			// Each error code group gets its own message; codes not listed change only the mic
			// state.
			switch (controller.errorCode) {
			case 131073:
			case 131074:
			case 339973:
				NLPLog.log("对不起，我没听清楚。请您再说一遍");
				chatWindow.addSystemBubble("", "对不起，我没听清楚。请您再说一遍");
				// E.g. the third unheard error in a session adds a manual-search button with tag
				// 103, which handleActionClick turns into the plain search page; the fourth and
				// later add no button.
				noMatchCount++;
				if (noMatchCount == 3) {
					ActionS manualAction = new ActionS();
					manualAction.actionName = "手动搜索";
					manualAction.actionTag = 103;
					chatWindow.addOneActionBubble("对不起，我没听清楚。请您再说一遍", manualAction, true);
				}
				break;
			case 131075:
				NLPLog.log("您说的话太长啦");
				chatWindow.addSystemBubble("", "您说的话太长啦");
				break;
			case 196609:
				chatWindow.addSystemBubble("", "录音设备不可用");
				break;
			case 262145:
				promptNetworkSettings();
				break;
			case 262146:
			case 262147:
				NLPLog.log("当前网络环境不稳定，请稍后重试！");
				chatWindow.addSystemBubble("", "当前网络环境不稳定，请稍后重试！");
				break;
			case 262148:
				chatWindow.addSystemBubble("", "数据解析失败，请稍后重试！");
				break;
			default:
				break;
			}
		}
			break;
		default:
			break;
		}
	}

	@Override
	public final void setMicLevel(int level) {
		// Forwards each level the controller reports to the mic view's sound-wave display.
		micView.setCurrentDBLevelMeter(level); // 设置声音时的的声波图
	}

    final void promptNetworkSettings() {
		NLPLog.log("您未开启网络连接");
        chatWindow.addSystemBubble("", "您未开启网络连接");
        ActionS action = new ActionS();
        action.actionName = "设置网络";
        // Tag 102 is handled in handleActionClick by opening the system wireless settings.
        action.actionTag = 102;
        chatWindow.addSystemActionBubble("您是否前去检查网络设置?", action);
    }

	@Override
	public final void checkNetwork() {
		// The controller's search and retry both return an int; a return of 1 shows the network
		// prompt in either case.
		if (entryParam != null && entryParamPending) {
			if(controller.search(entryParam) == 1) {
				promptNetworkSettings();
			}
		} else {
			if (controller.retry() == 1) {
				promptNetworkSettings();
			}
		}
	}

	@Override
	public final void handleActionClick(ActionS action) {// bubble click action
		// Stored before dispatch so onActivityResult can find the matching result. result is null
		// for an action that was never mapped or has been evicted.
		pendingAction = action;
		NLPResult result = recentResults.get(action);
		switch (action.actionTag) {
		// City pickers answer in onActivityResult under request code 11 (departure) or 12
		// (arrival).
		case 4:
			CityActivity.launchWithType(NLPModularSearchActivity.this, 1, "出发城市", 11);
			break;
		case 6:
			CityActivity.launchWithType(NLPModularSearchActivity.this, 1, "到达城市", 12);
			break;
		case 2: {
			// Uses the saved GPS address, or the literal text "定位失败" if none is stored, as the
			// answer for the result's slot. The action is then removed so the bubble cannot fill
			// the slot twice.
			LocationResult.AddressDetail addr = PreferenceUtils.getObject(
					"GPS_ADDRESS", LocationResult.AddressDetail.class, null);
			if (addr == null) {
				addr = new LocationResult.AddressDetail();
				addr.cityName = "定位失败";
			}
			chatWindow.resetLineColors();
			chatWindow.addUserBubble(addr.cityName);
			controller.fillSlot(result.keyType, addr.cityName);
			recentResults.remove(action);
		}
			break;
		// These tags clear highlighted lines and start a fresh controller session.
		case 1:
		case 3:
		case 5:
		case 10:
			chatWindow.resetLineColors();
			controller.resetSession();
			break;
		case 7: {
			Bundle bundle = new Bundle();
			// The flight date picker opens on today with a 180-day range; the chosen date arrives
			// under request code 13.
			FlightDatepickerParam param = new FlightDatepickerParam();
			param.title = "出发日期";
			param.selectedDay = DateTimeUtils.getCurrentDateTime();
			param.startDate = DateTimeUtils.getCurrentDateTime();
			param.dateRange = 180;
			bundle.putSerializable("FlightDatepickerParam", param);
			qStartActivityForResult(FlightDatepickActivity.class, bundle, 13);
		}
			break;
		case 11:
			CityActivity.launchWithType(NLPModularSearchActivity.this, 2, "入住城市", 15);
			break;
		case 12:
			HotelDatepickActivity.launch(this);
			break;
		case 13:
			HotelDatepickActivity.launch(this);
			break;
		case 102: {
			// 3.0以上打开设置界面
			Intent intent;
			// Above API level 10 (GINGERBREAD_MR1) the public wireless-settings action is used;
			// older systems get the settings app's WirelessSettings component directly.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
				intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
			} else {
				intent = new Intent();
				ComponentName comp = new ComponentName("com.android.settings","com.android.settings.WirelessSettings");
				intent.setComponent(comp);
				intent.setAction("android.intent.action.VIEW");
			}
			startActivity(intent);
		}
			break;
		case 9:
		case 103: {
			// Opens the manual search page for the controller's scene on top of this activity,
			// which stays open; with neither scene it routes home.
			if (NLPParam.Scene.FLIGHT == controller.scene) {
				qStartActivity(FlightMainActivity.class);
			} else if (NLPParam.Scene.HOTEL == controller.scene) {
				qStartActivity(HotelSearchActivity.class);
			} else {
				Bundle bundle = new Bundle();
				bundle.putSerializable("intent_to", INTENT_TO.HOME);
				qBackToActivity(MainActivity.class, bundle);
			}
		}
			break;
		// Re-sends the list parameter of the stored result, using the same routing as a type 1
		// result in handleRecognitionState.
		case 101:
			if (NLPParam.Scene.FLIGHT == controller.scene) {
				Bundle bundle = new Bundle();
				if (Scene.FLIGHT == scene) {
					bundle.putSerializable("nlp_result", result.flightMixwayListParam);
					qBackForResult(RESULT_OK, bundle);
				} else {
					bundle.putSerializable("flightListParam", result.flightMixwayListParam);
					bundle.putSerializable("intent_to", INTENT_TO.FLIGHT_LIST);
					qBackToActivity(MainActivity.class, bundle);
				}
			} else if (NLPParam.Scene.HOTEL == controller.scene) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("nlp_result", result.hotelListParam);
				if (Scene.HOTEL == scene) {
					qBackForResult(RESULT_OK, bundle);
				} else {
					bundle.putSerializable("intent_to", INTENT_TO.HOTEL_LIST);
					qBackToActivity(MainActivity.class, bundle);
				}
			} else {
				Bundle bundle = new Bundle();
				bundle.putSerializable("intent_to", INTENT_TO.HOME);
				qBackToActivity(MainActivity.class, bundle);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public final void onPickerItemSelected(String type, String value) {
		// Echoes the chosen option as a user bubble, then answers the controller's slot of that
		// type.
		chatWindow.addUserBubble(value);
		controller.fillSlot(type, value);
	}

	@Override
	public final void onWaitingClick() {
		// The mic in its waiting state starts listening; in the listening state, onListeningClick
		// stops it.
		controller.startRecognition();
	}

	@Override
	public final void onListeningClick() {
		controller.stopRecognition();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful picker results are handled, and each slot answer uses the keyType of the
		// result saved for pendingAction.
		if (resultCode == RESULT_OK) {
			NLPResult result = recentResults.get(pendingAction);
			switch (requestCode) {
			case 11:
			case 12:
			{
				if (data != null) {
					SimpleCity city = (SimpleCity) data.getSerializableExtra("result");
					// Cancelled pickers and empty city names add nothing to the chat and leave the
					// slot unfilled.
					if (city != null && !TextUtils.isEmpty(city.cityName)) {
						chatWindow.resetLineColors();
						chatWindow.addUserBubble(city.cityName);
						controller.fillSlot(result.keyType, city.cityName);
					}
				}
			}
				break;
			case 15:
			{
				if (data != null) {
					SimpleCity city = (SimpleCity) data.getSerializableExtra("result");
					if (city != null && !TextUtils.isEmpty(city.cityName)) {
						chatWindow.resetLineColors();
						chatWindow.addUserBubble(city.cityName);
						controller.fillSlot(result.keyType, city.cityName);
					}
				}
			}
				break;
			case 13: {
				if (data != null) {
					Calendar calendar = (Calendar) data.getSerializableExtra("pickedDate");
					if (calendar != null) {
						chatWindow.resetLineColors();
						// The date is shown to the user in the yyyy年MM月dd日 form but sent to the
						// controller as yyyy-MM-dd passed through formatDate.
						chatWindow.addUserBubble(DateTimeUtils.printCalendarByPattern(calendar, "yyyy年MM月dd日"));
						controller.fillSlot(result.keyType, NLPSearchController.formatDate(DateTimeUtils.printCalendarByPattern(calendar, "yyyy-MM-dd")));
					}
				}
			}
				break;
			case 14: {
				if (data != null) {
					Calendar calendar = (Calendar) data.getSerializableExtra("pickedDate");
					// Sets the departure date on the saved list parameter and opens the flight
					// list directly, bypassing the controller.
					if (calendar != null && flightListParam != null) {
						flightListParam.goDate = DateTimeUtils.printCalendarByPattern(calendar, "yyyy-MM-dd");
						Bundle bundle = new Bundle();
						bundle.putSerializable("flightListParam", flightListParam);
						qStartActivity(FlightMixwayListActivity.class, bundle);
					}
				}
			}
				break;
			case 16 :
			{
				if (data != null) {
					HotelDatepickerParam selectedRoomType = (HotelDatepickerParam)data.getSerializableExtra("FlightDatepickerParam");
					// Only the dates the picker returned are set, and both go to the controller in
					// one fillSlots call.
					NLPParam.KeyValue kv = new NLPParam.KeyValue();
					if (selectedRoomType.checkInDate != null) {
						kv.hotel_in_date = NLPSearchController.formatDate(DateTimeUtils.printCalendarByPattern(selectedRoomType.checkInDate, "yyyy-MM-dd"));
					}
					if (selectedRoomType.checkOutDate != null) {
						kv.hotel_out_date = NLPSearchController.formatDate(DateTimeUtils.printCalendarByPattern(selectedRoomType.checkOutDate, "yyyy-MM-dd"));
					}
					controller.fillSlots(kv);
				}
			}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View view) {
		// Routes the back icon, the only view compared here, through the same animated exit as the
		// system back key.
		if (view.getId() == backButton.getId()) {
			onBackPressed();
		}
	}
	
	@Override
	public void onBackPressed() {
		// Clears the log, then slides the panel down by its own height over 200 ms. setFillAfter
		// keeps it hidden until onAnimationEnd calls the superclass to actually leave.
		NLPLog.clear();
        TranslateAnimation translateAnimation = new TranslateAnimation(
        		TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
        		TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1);
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(200);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationEnd(Animation animation) {
				NLPModularSearchActivity.super.onBackPressed();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		});
        searchLayout.startAnimation(translateAnimation);
	}
	
}
