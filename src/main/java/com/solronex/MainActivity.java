/*
 * Main tabbed screen. onCreate trims the image cache, starts location lookup, switches on the push
 * receivers and the push service, and builds five tabs. On a fresh start it also hands the launch
 * intent to onNewIntent. onNewIntent routes a data URI by its scheme to SchemaDispatcher or
 * LegacySchemaDispatcher; without a URI, it reads an INTENT_TO value from the extras to pick a tab
 * and start a screen. The noQuitConfirm and backPressCount fields decide in onBackPressed whether
 * Back leaves at once, asks about push first, or needs a second press. onResume refreshes the
 * user-centre tab icon from the unread-push count and the login state.
 */
package com.solronex;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.igexin.sdk.SdkReceiver;
import com.igexin.sdk.coordinator.NotificationCenterAIDLReceiver;
import com.solronex.config.AppConfig;
import com.solronex.click.ActivityClickListener;
import com.solronex.car.CarOrderDetailActivity;
import com.solronex.car.CarOrderListActivity;
import com.solronex.car.CarRootActivity;
import com.solronex.car.ChaufMainActivity;
import com.solronex.car.ChaufOrderDetailActivity;
import com.solronex.car.UTOrderListActivity;
import com.solronex.flight.FlightMainActivity;
import com.solronex.flight.FlightMixwayListActivity;
import com.solronex.flight.FlightOrderDetailActivity;
import com.solronex.flight.FlightOrderListActivity;
import com.solronex.gb.GroupbuyListActivity;
import com.solronex.gb.GroupbuyOrderListActivity;
import com.solronex.hotel.HotelListActivity;
import com.solronex.hotel.HotelOrderDetailActivity;
import com.solronex.hotel.HotelOrderListActivity;
import com.solronex.hotel.HotelSearchActivity;
import com.solronex.model.param.HomeLocalLifeParam;
import com.solronex.model.param.gb.GroupbuyProductAndSearchListParam;
import com.solronex.model.param.hotel.HotelListParam;
import com.solronex.nlp.NLPGeneralSearchActivity;
import com.solronex.open.LocalLifeMainActivity;
import com.solronex.railway.RailwayOrderDetailActivity;
import com.solronex.railway.RailwayOrderListActivity;
import com.solronex.sight.SightOrderDetailActivity;
import com.solronex.sight.SightOrderListActivity;
import com.solronex.uc.UCBankListActivity;
import com.solronex.uc.UCMainFragment;
import com.solronex.utils.BaseFragmentTabActivity;
import com.solronex.utils.IntentUtils;
import com.solronex.utils.MainConstants;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.StatisticsUtils;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.image.ImageFetcherFactory;
import com.solronex.utils.map.QMapManager;
import com.solronex.utils.push.GPushReceiver;
import com.solronex.utils.push.PushProxy;
import com.solronex.utils.session.UserSession;
import com.solronex.view.TabFactory;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The tab indexes follow the addTab calls in onCreate: 0 is voice search, 1 orders, 2 home, 3 user
 * centre and 4 favourites. The selectTab numbers used in onNewIntent rely on this order, so
 * reordering the addTab calls changes which tab each route opens.
 */
public class MainActivity extends BaseFragmentTabActivity {
    /**
     * Counts Back presses in the double-press exit flow; quitApp runs once the count reaches 2.
     */
    int backPressCount;
    private com.solronex.utils.LocationHelper locationHelper;
    /**
     * Becomes true when the activity is opened from a recognised schema URI, or when the launch
     * extras say so. While true, Back skips both the push prompt and the double-press check and
     * uses the default behaviour.
     */
    private boolean noQuitConfirm;

    /**
     * Gives other code the fetcher set up in onCreate, which is sized to the screen width and has
     * fade-in turned off.
     */
    public final com.solronex.utils.image.ImageFetcher getImageFetcher() {
        return mImageFetcher;
    }

    @Override
    public final String getDefaultTab() {
        // Names the home tab, which is the one added at index 2.
        return getString(R.string.main_home);
    }

    @Override
    protected final TabFactory createIndicatorFactory() {
        return new DefaultTabFactory();
    }

    @Override
    public void onBackPressed() {
        // The checks run in order. A schema launch leaves at once. Otherwise, if the build asks
        // for a push check on exit and the stored NO_PUSH preference is true (defaulting to
        // AppConfig.defaultNoPush), a dialog offers to turn push on and exit, to exit directly, or
        // to cancel. The press counter runs only when neither case applies.
        if (this.noQuitConfirm) {
            super.onBackPressed();
        } else if (AppConfig.checkPushOnExit && PreferenceUtils.getBoolean("NO_PUSH", AppConfig.defaultNoPush)) {
            new AlertDialogBuilder(this).setTitle(R.string.notice).setMessage("当前消息推送为关闭状态，您将无法收到任何关于您的订单状态、关注的航班动态的消息，是否打开消息推送功能？").setPositiveButton("打开并退出", new OpenPushAndExitListener(this)).setNeutralButton("直接退出", new ExitListener(this)).setNegativeButton(R.string.cancel, null).create().show();
        } else {
            // Example: the first press raises the count to 1, shows a toast and schedules
            // ExitResetTask for 2000 ms later. A second press while the count is still 1 makes it
            // 2 and calls quitApp.
            this.backPressCount++;
            if (this.backPressCount == 1) {
                showToast("再按一次退出" + getString(R.string.app_name));
            }
            if (this.backPressCount >= 2) {
                quitApp();
            } else {
                this.mHandler.postDelayed(new ExitResetTask(this), 2000);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Trim the image cache once it grows past 8 MB
        if (com.solronex.utils.image.ImageFetcherFactory.getDirSize(getContext(), "caches") > 8388608.0d) {
            com.solronex.utils.image.ImageLoader loader = new com.solronex.utils.image.ImageLoader(getContext());
            loader.clearCache();
            loader.flushCache();
        }
        this.locationHelper = new com.solronex.utils.LocationHelper(new StartupCallback(this), this.myBundle);
        this.locationHelper.setOptions(false, false);
        this.locationHelper.start();
        // The full screen width is passed as the fetcher's size, and fade-in is turned off right
        // after.
        this.mImageFetcher = ImageFetcherFactory.create(this, QunarApp.screenWidth, 0);
        this.mImageFetcher.setFadeIn(false);
        setContentView(R.layout.local_life_main_fragment);
        // The guide image is laid over the whole layout when the preference is true or unset. Taps
        // on it go through GuideDismissListener, which is given the image view.
        if (PreferenceUtils.getBoolean("isShowHelp#2013-10-28", true)) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(R.drawable.main_guide);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            addContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setOnClickListener(new ActivityClickListener(new GuideDismissListener(this, imageView)));
        }
        setFlipEnabled(false);
        // Names all three push-related receivers so PackageManager can enable them. DONT_KILL_APP
        // keeps the running process alive while their state changes.
        ComponentName sdkCn = new ComponentName(this, SdkReceiver.class);
        ComponentName gPushRCn = new ComponentName(this, GPushReceiver.class);
        ComponentName coordinatorCn = new ComponentName(this, NotificationCenterAIDLReceiver.class);
        PackageManager pm = getPackageManager();
        if (pm != null) {
            // The receivers are enabled before PushProxy is initialised, so they are active
            // whenever push starts.
            pm.setComponentEnabledSetting(sdkCn, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            pm.setComponentEnabledSetting(gPushRCn, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            pm.setComponentEnabledSetting(coordinatorCn, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        }
        // Push is initialised, debug mode is turned off and push is switched on, in that order.
        // This runs on every onCreate, whatever the NO_PUSH preference that is checked on exit
        // says.
        PushProxy.get().init();
        PushProxy.get().setDebugMode(false);
        PushProxy.get().setEnablePush(true);
        // Unlike the other four tabs, the voice tab has no fragment class. Its indicator view with
        // id mod_nlp is the one animated in onPostCreate.
        addTab("语音搜索", "语音搜索", R.drawable.localife_home_mic, R.id.mod_nlp, null, null);
        addTab(getString(R.string.main_order), getString(R.string.main_order), R.drawable.localife_icon_order, R.id.mod_order, OrderMainFragment.class, null);
        addTab(getString(R.string.main_home), getString(R.string.main_home), R.drawable.localife_icon_home, R.id.mod_main, LocalifeMainFragment.class, null);
        addTab(getString(R.string.main_usercenter), getString(R.string.main_usercenter), R.drawable.localife_icon_uc, R.id.mod_usercenter, UCMainFragment.class, null);
        addTab(getString(R.string.main_favor), getString(R.string.main_favor), R.drawable.localife_icon_favor, R.id.mod_favor, CollectFragment.class, null);
        // The launch intent is routed only on a fresh start, so recreating the activity does not
        // dispatch the same link a second time.
        if (savedInstanceState == null) {
            onNewIntent(getIntent());
        }
        try {
            // Reads the system option that finishes activities once they are left; if its value is
            // 1, a dialog offers to open settings. If the setting cannot be read, the exception is
            // swallowed and no dialog appears.
            if (Settings.System.getInt(getContentResolver(), "always_finish_activities") == 1) {
                new AlertDialogBuilder(this).setTitle("“不保留活动”选项设置").setMessage("检测到系统设置中的“不保留活动”选项被开启，为保证软件的正常运行，请您关闭此选项。").setPositiveButton(R.string.setting, new OpenSettingsListener(this)).setNegativeButton("下次再说", null).create().show();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Map resources are released through QMapManager after the base teardown.
        QMapManager.destroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // A null intent is ignored, so the base class never receives it.
        if (intent == null) {
            return;
        }
        String uriString = null;
        // Routing splits here. An intent carrying a data URI is matched by its scheme, while one
        // without a URI is read for an intent_to extra.
        if (intent.getDataString() != null) {
            uriString = intent.getDataString();
        }
        if (uriString != null) {
            // Strip the ".blinkfeed" suffix after logging the launch
            if (uriString.endsWith(".blinkfeed")) {
                String webId = intent.getStringExtra("id");
                JSONObject jsons = new JSONObject(1);
                jsons.put("id", webId);
                StatisticsUtils.getInstance().logEventWithData(208, JSON.toJSONString(jsons));
                uriString = uriString.substring(0, uriString.length() - 10);
            }
            if (uriString.startsWith("qunaraphonelife://")) {
                Uri uri = Uri.parse(uriString);
                new SchemaDispatcher(this).dispatch(uri);
                // Schema launches set noQuitConfirm, so pressing Back from here leaves without the
                // exit prompt.
                this.noQuitConfirm = true;
            } else if (uriString.startsWith("aladdin://") || uriString.startsWith("qunarandroid://")) {
                Uri uri2 = Uri.parse(uriString);
                // For the legacy schemes, the authority picks the product line and the path
                // parameters supply the rest; their type value is read before dispatch.
                String host = uri2.getAuthority();
                LegacySchemaDispatcher dispatcher = new LegacySchemaDispatcher(this);
                HashMap<String, String> paramMap = IntentUtils.getPathParameterMap(uri2);
                String type = paramMap.get("type");
                // Only the groupbuy, flight and railway hosts are dispatched. Any other host still
                // sets noQuitConfirm but starts nothing.
                if ("groupbuy".equals(host)) {
                    dispatcher.dispatchProductDetail(type, paramMap);
                } else if ("flight".equals(host)) {
                    dispatcher.dispatchFlight(type, paramMap);
                } else if ("railway".equals(host)) {
                    dispatcher.dispatchRailway(type, paramMap);
                } else {
                    "index".equalsIgnoreCase(host);
                }
                this.noQuitConfirm = true;
            } else {
                // Any other scheme is left to the base class.
                super.onNewIntent(intent);
            }
            Bundle bundle = intent.getExtras();
            // An explicit noQuitConfirm extra overrides whatever the scheme branch set, in either
            // direction.
            if (bundle != null && bundle.containsKey("noQuitConfirm")) {
                this.noQuitConfirm = bundle.getBoolean("noQuitConfirm");
            }
        } else {
            Bundle bundle2 = intent.getExtras();
            if (bundle2 != null) {
                // With no intent_to value the method returns here, which skips super.onNewIntent
                // in that case.
                MainConstants.INTENT_TO intentTo = (MainConstants.INTENT_TO) bundle2.getSerializable("intent_to");
                if (intentTo == null) {
                    return;
                }
                switch (intentTo) {
                    // Order-list targets switch to the order tab first, then start the list with
                    // an argument that differs by login state.
                    case RAILWAY_ORDER_LIST:
                        selectTab(1);
                        UserSession.getInstance();
                        if (UserSession.isLoggedIn()) {
                            RailwayOrderListActivity.launch(this, 3);
                            break;
                        } else {
                            RailwayOrderListActivity.launch(this, 0);
                            break;
                        }
                    case RAILWAY_ORDER_DETAIL:
                        qStartActivity(RailwayOrderDetailActivity.class, bundle2);
                        break;
                    case FLIGHT_HOME:
                        qStartActivity(FlightMainActivity.class, bundle2);
                        break;
                    case HOTEL_SEARCH:
                        selectTab(2);
                        qStartActivity(HotelSearchActivity.class, bundle2);
                        break;
                    case FLIGHT_ORDER_DETAIL:
                        qStartActivity(FlightOrderDetailActivity.class, bundle2);
                        break;
                    case HOTEL_ORDER_DETAIL:
                        qStartActivity(HotelOrderDetailActivity.class, bundle2);
                        break;
                    case FLIGHT_LIST:
                        qStartActivity(FlightMixwayListActivity.class, bundle2);
                        break;
                    case HOTEL_LIST:
                        // The hotel list opens only when nlp_result holds a HotelListParam; any
                        // other value does nothing.
                        Serializable obj = bundle2.getSerializable("nlp_result");
                        if (obj instanceof HotelListParam) {
                            HotelListActivity.launch(getContext(), (HotelListParam) obj, false);
                            break;
                        }
                        break;
                    case GROUPBUY_ORDER_LIST:
                        selectTab(1);
                        qStartActivity(GroupbuyOrderListActivity.class);
                        break;
                    case SIGHT_ORDER_DETAIL:
                        qStartActivity(SightOrderDetailActivity.class, bundle2);
                        break;
                    case GROUPBUY_LIST:
                        selectTab(2);
                        Bundle bundle = new Bundle();
                        // Builds a first-page request: start 0 and count 15. The city comes from
                        // the cached groupbuy city, or is an empty string if none is stored.
                        GroupbuyProductAndSearchListParam param = new GroupbuyProductAndSearchListParam();
                        param.city = PreferenceUtils.getString("groupbuy_city_cache", "");
                        param.count = 15;
                        param.start = 0;
                        bundle.putSerializable("GroupbuyProductAndSearchListParam", param);
                        qStartActivity(GroupbuyListActivity.class, bundle);
                        break;
                    case FLIGHT_ORDER_LIST:
                        selectTab(1);
                        UserSession.getInstance();
                        if (UserSession.isLoggedIn()) {
                            FlightOrderListActivity.start4(this, 3);
                            break;
                        } else {
                            FlightOrderListActivity.start4(this, 0);
                            break;
                        }
                    case HOTEL_ORDER_LIST:
                        selectTab(1);
                        HotelOrderListActivity.start(this, 0);
                        break;
                    case SIGHT_ORDER_LIST:
                        selectTab(1);
                        SightOrderListActivity.launch(this);
                        break;
                    case CAR_ROOT:
                        qStartActivity(CarRootActivity.class, bundle2);
                        break;
                    case CHAUF_MAIN:
                        qStartActivity(ChaufMainActivity.class, bundle2);
                        break;
                    case TAXI_ORDER_DETAIL:
                        qStartActivity(CarOrderDetailActivity.class, bundle2);
                        break;
                    case CHAUF_ORDER_DETAIL:
                        qStartActivity(ChaufOrderDetailActivity.class, bundle2);
                        break;
                    // The taxi and UT order lists open without changing tabs, unlike the railway
                    // and flight lists.
                    case TAXI_ORDER_LIST:
                        UserSession.getInstance();
                        if (UserSession.isLoggedIn()) {
                            CarOrderListActivity.launch(getContext(), 3);
                            break;
                        } else {
                            CarOrderListActivity.launch(getContext(), 0);
                            break;
                        }
                    case UT_ORDER_LIST:
                        UserSession.getInstance();
                        if (UserSession.isLoggedIn()) {
                            UTOrderListActivity.startOrderList(getContext(), 3);
                            break;
                        } else {
                            UTOrderListActivity.startOrderList(getContext(), 0);
                            break;
                        }
                    case MESSAGE_BOX:
                        qStartActivity(MessageBoxTabActivity.class);
                        break;
                    case VOICE:
                        qStartActivity(NLPGeneralSearchActivity.class);
                        break;
                    case UC_BANK_LIST:
                        selectTab(3);
                        qStartActivity(UCBankListActivity.class, bundle2);
                        break;
                    case USER_CENTER:
                        selectTab(3);
                        break;
                    case HOME:
                        selectTab(2);
                        break;
                    case ORDER:
                        selectTab(1);
                        break;
                    case FAVOR:
                        selectTab(4);
                        break;
                    case LOCAL_LIFE_HOME:
                        // The stored flag, defaulting to 2, picks the local-life entry. 1 opens
                        // LocalLifeMainActivity, 2 opens a web page, 4 opens WebActivity with a
                        // HomeLocalLifeParam, and 3 shows the global closeMsg as a toast when
                        // global is set. Any other value does nothing.
                        int i = PreferenceUtils.getInt("switchLocalLifeCloseFlag", 2);
                        if (i != 1) {
                            if (i != 2) {
                                if (i != 4) {
                                    if (i == 3 && QunarApp.getContext().global != null) {
                                        showToast(QunarApp.getContext().global.closeMsg);
                                        break;
                                    }
                                } else {
                                    WebActivity.startWithParam(getContext(), new HomeLocalLifeParam());
                                    break;
                                }
                            } else {
                                WebActivity.startLocalLife(getContext(), "http://live.lifeguide.example/wise/index?input=3");
                                break;
                            }
                        } else {
                            qStartActivity(LocalLifeMainActivity.class);
                            break;
                        }
                        break;
                    default:
                        break;
                }
            }
            // Runs after every handled INTENT_TO target, and also when the intent has no extras at
            // all.
            super.onNewIntent(intent);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Installed after super.onPostCreate, so TabChangeListener is consulted before each tab
        // change the user makes.
        this.tabIndicator.setBeforeTabChangeListener(new TabChangeListener(this));
        ImageView voiceButton = (ImageView) this.tabIndicator.findViewById(R.id.mod_nlp);
        // The mic animation starts only if the indicator contains a view with id mod_nlp.
        if (voiceButton != null) {
            // The mic icon keeps fading
            // between 0.3 and 1.0 opacity, taking 1000 ms each way.
            AlphaAnimation animation = new AlphaAnimation(0.3f, 1.0f);
            animation.setRepeatMode(AlphaAnimation.REVERSE);
            animation.setRepeatCount(AlphaAnimation.INFINITE);
            animation.setDuration(1000);
            voiceButton.startAnimation(animation);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The unread-push count and the login state together pick one of four user-centre icons. A
        // count above 0 selects the badge variants, and being logged in selects the login
        // variants. Example: a count of 2 while logged out gives localife_icon_uc_some.
        int defValue = PreferenceUtils.getInt("push_msg_not_read_count", 0);
        ImageView ucImageView = (ImageView) getContext().findViewById(R.id.mod_usercenter);
        if (defValue > 0) {
            UserSession.getInstance();
            if (UserSession.isLoggedIn()) {
                ucImageView.setImageResource(R.drawable.localife_icon_uc_login_some);
            } else {
                ucImageView.setImageResource(R.drawable.localife_icon_uc_some);
            }
        } else {
            UserSession.getInstance();
            if (UserSession.isLoggedIn()) {
                ucImageView.setImageResource(R.drawable.localife_icon_uc_login);
            } else {
                ucImageView.setImageResource(R.drawable.localife_icon_uc);
            }
        }
    }
}
