/*
 * Hosts a WebView whose first page is chosen from launch extras in one of three ways: a plain URL
 * fetched by GET or POST, a local-life URL that carries encoded device and user identifiers plus a
 * location, or a param object sent to HOME_LOCAL_LIFE, whose response supplies the URL, the method
 * and which icons to show. onCreate reads the bundle, configures the WebView and then picks one of
 * the three paths, and the retry button repeats that same choice. The bottom bar drives
 * navigation, and favorites and history are stored through FavoriteDao and HistoryDao. Location
 * attempts post delayed handler messages 0 and 1, which onDestroy removes, and a Timer started in
 * onResume is cancelled in onStop.
 */
package com.solronex;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solronex.dao.FavoriteDao;
import com.solronex.dao.HistoryDao;
import com.solronex.click.ActivityClickListener;
import com.solronex.config.AppConfig;
import com.solronex.model.param.HomeLocalLifeParam;
import com.solronex.model.response.HomeLocalLifeResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseActivity;
import com.solronex.utils.DebugLog;
import com.solronex.utils.DeviceInfo;
import com.solronex.utils.LocationHelper;
import com.solronex.utils.PageStateController;
import com.solronex.utils.codec.ParamEncoder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.UserSession;
import com.solronex.view.QRelativeLayout;
import com.solronex.view.QWebView;
import com.solronex.view.TitleBarItem;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Timer;

import qunar.lego.compat.WebViewHelper;
import qunar.lego.utils.Goblin;

/**
 * webview访问网页
 */
public class WebActivity extends BaseActivity {
    @ViewInject(R.id.webview)
    public QWebView webView;

    //底部  返回
    @ViewInject(R.id.btnBack)
    public ImageView backButton;

    //底部  刷新
    @ViewInject(R.id.btnRefresh)
    public ImageView refreshButton;

    //底部  前进
    @ViewInject(R.id.btnForward)
    public ImageView forwardButton;

    //底部  停止
    @ViewInject(R.id.btnStop)
    public ImageView stopButton;

    //进度
    @ViewInject(R.id.progressBar)
    public ProgressBar progressBar;

    //链接
    public String url;

    //支付链接
    public String payUrl;

    //加载http时所提交数据
    public String query;

    //标题
    public String title;


    /**
     * These four views are handed to PageStateController in onCreate, which switches between the
     * loading, network-failed and failure-text states; filterFailedText also receives the
     * service's failure description.
     */
    @ViewInject(R.id.ll_network_failed)
    private View networkFailedView;
    @ViewInject(R.id.rl_loading_container)
    private View loadingContainer;
    @ViewInject(R.id.btn_retry)
    private Button retryButton;
    @ViewInject(R.id.tx_filter_failed)
    private TextView filterFailedText;
    /**
     * Shown only when showHomeIcon is true; each loadUrl call sets its visibility again.
     */
    @ViewInject(R.id.btnHome)
    private ImageView homeButton;
    /**
     * The selected state means the current WebView URL is stored in FavoriteDao; onClick reads it
     * to decide between deleting and adding a favorite.
     */
    @ViewInject(R.id.btnFavorite)
    private ImageView favoriteButton;

    /**
     * 系统跳转空态处理UI
     */
    public PageStateController loadingController;
    @ViewInject(R.id.qrl_root)
    private QRelativeLayout rootLayout;
    @ViewInject(R.id.llControlBar)
    private LinearLayout controlBar;

    //打开类型
    public int openType = 0; // 0 get方式 ，1 post方式

    /**
     * Bundle.getInt returns 0 for a missing key, so this -1 default only survives when there is no
     * bundle at all.
     */
    public int openFrom = -1;

    /**
     * 本地生活地址
     */
    public String localLifeUrl = "";

    /**
     * The three show flags come from the launch extras, but a successful HOME_LOCAL_LIFE response
     * overwrites all of them together based on browserType.
     */
    private boolean showHomeIcon = false;

    /**
     * Controls favoriteButton visibility in refreshState, and whether updateFavoriteState touches
     * the button's selection at all.
     */
    private boolean showFavoriteIcon  = false;

    private boolean showManage = false; // 是否显示 "收藏和历史记录" 入口

    /**
     * Created in loadUrl only when showManage is true; otherwise it stays null, and the
     * v.equals(favoriteListItem) test in onClick is then false.
     */
    private TitleBarItem favoriteListItem;
    /**
     * 定位标记
     */
    boolean locationPending = false;

    /**
     * Both DAOs are created lazily by initDaos, so each caller checks for null first.
     */
    private FavoriteDao favoriteDao;
    private HistoryDao historyDao;

    /**
     * The last title passed to setTitleText; it is used as a fallback whenever the WebView's own
     * title is null or blank.
     */
    private String pageTitle;

    /**
     * When true, setTitleText records no history entries, even if showManage is set.
     */
    private boolean skipHistory = false;

    /**
     * Replaced on each location attempt; it is stopped in onDestroy and when HOME_LOCAL_LIFE
     * fails.
     */
    LocationHelper locationLoader;
    /**
     * Non-null only when launched through startWithParam; it then takes priority over localLifeUrl
     * and url on both first load and retry.
     */
    Serializable paramObject;

    public final void setSkipHistory(boolean skipHistory) {
        this.skipHistory = skipHistory;
    }

    /**
     * Null means no timer is scheduled. onResume only schedules a new one while this is null, and
     * onStop cancels it and resets it to null so the next resume starts fresh.
     */
    public Timer refreshTimer = null;

    /**
     * onCreate passes this param to loadLocalLife, which acts only when it is a
     * HomeLocalLifeParam; any other Serializable loads nothing.
     */
    public static void startWithParam(ActivityLauncher launcher, Serializable param) {
        Bundle b = new Bundle();
        b.putSerializable("paramObject_key", param);
        launcher.qStartActivity(WebActivity.class, b);
    }


    /**
     * Enables all three icons and GET mode; with no query extra, loadUrl uses webView.loadUrl
     * directly.
     */
    public static void startWithUrl(ActivityLauncher launcher, String url) {
        Bundle b = new Bundle();
        b.putBoolean("showManage",true);
        b.putBoolean("showHomeIcon",true);
        b.putBoolean("showFavoriteIcon",true);
        b.putString("url", url);
        b.putInt("open_type_key", 0);
        launcher.qStartActivity(WebActivity.class, b);
    }
    /**
     * 带加密参数的本地生活
     */
    public static void startLocalLife(ActivityLauncher launcher, String getLifeUrl) {
        // The identifiers are joined with "&&" separators and a fixed tail, then encoded twice
        // below; the result goes into the uparam query value.
        Bundle b = new Bundle();
        StringBuilder sb = new StringBuilder();
        sb.append("gid=").append(DeviceInfo.getInstance().gid).
                append("&&uid=").
                append(AppConfig.uid).
                append("&&sid=").
                append(DeviceInfo.getInstance().sid).
                append("&&qname=").
                append(UserSession.getInstance().getUserName()).append("&&b7d");
        // The bytes pass through Goblin.eg and then ParamEncoder.encode, and a leading "*" is
        // prepended to the encoded text.
        String safeUrl ="*"+ ParamEncoder.encode(Goblin.eg(sb.toString().getBytes()));
        // indexOf returns a value above 0 only when a '?' appears after the first character. For
        // "page?a=1" the params are appended with "&"; for "page" they start a query with "?".
        if(getLifeUrl.indexOf("?")>0){
            getLifeUrl = getLifeUrl + "&pid=12010&uparam="+safeUrl;
        }else{
            getLifeUrl = getLifeUrl + "?pid=12010&uparam="+safeUrl;
        }

        // The key "localifeUrl" must match the key that onCreate reads back into localLifeUrl.
        b.putString("localifeUrl", getLifeUrl);
        b.putBoolean("showManage",true);
        b.putBoolean("showHomeIcon",true);
        b.putBoolean("showFavoriteIcon",true);
        b.putInt("open_type_key", 0);
        launcher.qStartActivity(WebActivity.class, b);
    }

    @Override
    protected boolean needLoginRequset() {
        return false;
    }

    //传入数据，网页根据openType来区分是get还是post方式
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.browser);
        // myBundle is null only when there are no extras. In that case every field keeps its
        // default, url stays null, and loadUrl falls back to its built-in address.
        if (myBundle != null) {
            showHomeIcon = myBundle.getBoolean("showHomeIcon");
            showFavoriteIcon = myBundle.getBoolean("showFavoriteIcon");
            showManage = myBundle.getBoolean("showManage");

            openType = myBundle.getInt("open_type_key");
            url = myBundle.getString("url");
            payUrl = myBundle.getString("pay_url");
            query = myBundle.getString("query");
            openFrom = myBundle.getInt("from");
            title = myBundle.getString("title");
            /**
             * 本地生活根据参数生成url
             */
            paramObject = myBundle.getSerializable("paramObject_key");
            localLifeUrl = myBundle.getString("localifeUrl");
        }

        // PageStateController's numeric states are its own codes. This screen uses 5 at start, 3
        // on a HOME_LOCAL_LIFE network error, and 2 when the service reports a failure.
        loadingController = new PageStateController(this, rootLayout,
                loadingContainer, networkFailedView, filterFailedText, null, (byte) 0);
        loadingController.setState(5);
        setTitleBar(getString(R.string.app_name), true);
        mTitleBar.backButton.setImageResource(R.drawable.title_close);

        // Every listener wraps this activity, so all bottom-bar clicks arrive in onClick and are
        // told apart there by view.
        backButton.setOnClickListener(new ActivityClickListener(this));
        refreshButton.setOnClickListener(new ActivityClickListener(this));
        forwardButton.setOnClickListener(new ActivityClickListener(this));
        stopButton.setOnClickListener(new ActivityClickListener(this));
        homeButton.setOnClickListener(new ActivityClickListener(this));
        favoriteButton.setOnClickListener(new ActivityClickListener(this));
        retryButton.setOnClickListener(new ActivityClickListener(this));

        rootLayout.setGoneView(controlBar);
        webView.getSettings().setSavePassword(false);// 密码安全问题

        // 支持缩放
        webView.getSettings().setSupportZoom(true);

        // 支持javascript
        webView.getSettings().setJavaScriptEnabled(true);
        //是否允许JS通过DOM API存储数据
        webView.getSettings().setDomStorageEnabled(true);
        // 1024 * 1024 * 8 gives an app cache limit of 8,388,608 bytes, stored under the app's
        // cache directory.
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCachePath);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        // The token is appended to the existing user agent rather than replacing it, so the
        // WebView's default agent text remains.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " travelaphonelife/60001049");
        WebViewHelper.setBuiltInZoomControls(webView);

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        WebViewHelper.setGeolocationEnabled(webView, true);

        webView.setDownloadListener(new DownloadListener(this));

        // 设置一个WebViewClient
        webView.setWebViewClient(WebViewHelper.getViewClient(this));
        webView.setWebChromeClient(WebViewHelper.getChromeClient(this));

        // This must run before refreshState and onPause call CookieSyncManager.getInstance, which
        // throws IllegalStateException when no instance has been created.
        CookieSyncManager.createInstance(this);

        // Priority order: the param object first, then the local-life URL, then the plain url. The
        // retry branch in onClick repeats this same order.
        if (paramObject != null) {
            loadLocalLife(paramObject);
        } else if (!TextUtils.isEmpty(localLifeUrl)) {
            loadWithLocation();
        } else {
            loadUrl(url, query);
        }
    }

    private void loadWithLocation() {
        // Resets the flag before a new attempt, so an earlier attempt cannot leave it set.
        locationPending = false;
        // With location services on, LocalLifePageCallback receives the fix. Message 1 is posted
        // 30000 ms later, and onDestroy removes it if it is still pending.
        if (LocationHelper.isLocationServiceEnabled(getContext())) {
            locationLoader = new LocationHelper(new LocalLifePageCallback(this), null);
            mHandler.sendEmptyMessageDelayed(1, 30000L);
            locationLoader.startLocation();
        } else {
            // Without location services, the last known fix is formatted as "lat,lng", for example
            // 31.2 and 121.5 become "31.2,121.5". With no fix, an empty value is sent after
            // "&currxy=".
            String lastLoc = "";
            if (LocationHelper.getLastLocation() != null) {
                lastLoc = LocationHelper.getLastLocation().getLatitude() + "," + LocationHelper.getLastLocation().getLongitude();
            }
            loadUrl(localLifeUrl+"&currxy=" +lastLoc, null);
        }
    }
    /**
     * 本地生活首页总入口接口
     */
    private void loadLocalLife(Serializable paramObject) {
        // Other Serializable types are silently ignored, which leaves the page in its initial
        // loading state.
        if (paramObject instanceof HomeLocalLifeParam) {
            HomeLocalLifeParam localLifeParam = (HomeLocalLifeParam) paramObject;
            locationPending = false;
            if (LocationHelper.isLocationServiceEnabled(getContext())) {
                locationLoader = new LocationHelper(new LocalLifeCallback(this, localLifeParam), null);
                // Same pattern as loadWithLocation, but it uses message 0 and LocalLifeCallback,
                // which keeps the param for the later request.
                mHandler.sendEmptyMessageDelayed(0, 30000L);
                locationLoader.startLocation();
            } else {
                // Without location services, the request goes out at once; its result arrives in
                // onMsgSearchComplete or onNetError.
                Request.startRequest(localLifeParam, ServiceMap.HOME_LOCAL_LIFE, mHandler);
            }
        }
    }

    /**
     * 加载网页，如果url为空则使用默认地址
     *
     * @param url
     * @param queryString
     */
    void loadUrl(String url, String queryString) {
        // Stores the base URL, which the home button, history and favorite postData later compare
        // against the WebView's current URL.
        this.url = url;

        if (this.url == null || this.url.length()==0) {
            this.url = "http://touch.travel.example/place.jsp?bd_source=androidClient";
        }
        // The title bar is rebuilt on every call, so a HOME_LOCAL_LIFE response that changes
        // showManage also adds or drops the favorites-list item.
        if(showManage){
            favoriteListItem = new TitleBarItem(this);
            favoriteListItem.setImageTypeItem(R.drawable.browser_favorite_list);
            favoriteListItem.setOnClickListener(new ActivityClickListener(this));
            setTitleBar(getString(R.string.app_name), true, favoriteListItem);
        }else{
            setTitleBar(getString(R.string.app_name), true);
        }

        mTitleBar.setBackButtonClickListener(new ActivityClickListener(new TitleBarBackAction(this)));
        if(showHomeIcon){
            homeButton.setVisibility(View.VISIBLE);
        }else{
            homeButton.setVisibility(View.GONE);
        }
        // openType 0 issues a GET and 1 a POST. Any other value loads nothing, although the title
        // bar and icons are still updated.
        if (openType == 0) {
            webView.loadUrl(this.url);
        } else if (openType == 1) {
            try {
                // A null queryString posts an empty body rather than skipping the POST.
                webView.postUrl(this.url, queryString != null ? queryString.getBytes("utf-8") : "".getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
        DebugLog.trace();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving and restoring the WebView state keeps its back and forward history across
        // activity recreation.
        webView.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        webView.restoreState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Stopping location and removing messages 0 and 1 keeps the 30-second timeouts from firing
        // after destruction. The WebView is detached from rootLayout before destroy(), and
        // super.onDestroy runs in finally whatever happens above it.
        try {
            if (locationLoader != null) {
                locationLoader.stopLocation();
            }
            mHandler.removeMessages(0);
            mHandler.removeMessages(1);
            webView.setVisibility(View.GONE);
            rootLayout.removeView(webView);
            webView.destroy();
        } catch (Throwable e) {
        } finally {
            super.onDestroy();
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The same fallback as loadUrl, so the home branch always has a non-empty base URL to
        // compare and load.
        if (this.url == null || this.url.length()==0) {
            this.url = "http://touch.travel.example/place.jsp?bd_source=androidClient";
        }
        // The back and forward clicks act only when the WebView has history in that direction;
        // otherwise the click matches no branch and does nothing.
        if (v.getId() == backButton.getId() && webView.canGoBack()) {
            webView.goBack();
        } else if (v.getId() == refreshButton.getId()) {
            webView.reload();
            DebugLog.trace();
        } else if (v.getId() == forwardButton.getId() && webView.canGoForward()) {
            webView.goForward();
        } else if (v.getId() == stopButton.getId()) {
            webView.stopLoading();
        } else if (v.equals(homeButton) ) {
            // If the WebView already shows the base URL, it reloads. Otherwise it returns home by
            // POSTing query when one exists, or by a GET.
            String nowUrl =   webView.getUrl();
            if (!TextUtils.isEmpty(nowUrl)&&this.url.equals(nowUrl)) {
                // 当前已经是主页
                webView.reload();
            } else if(!TextUtils.isEmpty(query)){
                try {
                    webView.postUrl(this.url, query.getBytes("utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }else {
                webView.loadUrl(this.url);
            }
        } else if (v.equals(retryButton)) {
            // Retries through the same three-way choice as onCreate, so a failed service call or
            // location lookup starts over.
            if (paramObject != null) {
                loadLocalLife(paramObject);
            } else if (!TextUtils.isEmpty(localLifeUrl)) {
                loadWithLocation();
            } else {
                loadUrl(this.url, query);
            }

        } else if (v.equals(favoriteButton)) {
            String currentUrl = webView.getUrl();
            if (!TextUtils.isEmpty(currentUrl)) {
                // The DAOs are created on first use. Both are checked, because refreshState may
                // not have run yet when the user clicks.
                if ( favoriteDao == null || historyDao == null) {
                    initDaos();
                }
                // A selected button removes the favorite at once. An unselected one opens
                // AddFavoriteActivity with request code 0, and onActivityResult saves the entry
                // only if the user confirms.
                if (favoriteButton.isSelected()) {
                    // 删除已添加的收藏
                    favoriteDao.delete(currentUrl);
                    favoriteButton.setSelected(false);
                    showToast(getContext().getString(R.string.remove_favorite_success));
                } else {
                    // 添加网页到收藏
                    Intent intent = new Intent(this, AddFavoriteActivity.class);
                    // Prefers the WebView's title, falling back to the last title reported through
                    // setTitleText.
                    String title = webView.getTitle();
                    if (title == null || title.trim().equals("")) {
                        title = pageTitle;
                    }
                    DebugLog.trace();
                    intent.putExtra("title", title);
                    intent.putExtra("url", webView.getUrl());
                    startActivityForResult(intent, 0);
                }
            }
        }
        else if(v.equals(favoriteListItem)){
            // Request code 1; the chosen page comes back through onActivityResult and is loaded
            // there.
            startActivityForResult(new Intent(this, FavoriteHistoryManageActivity.class), 1);
        }
    }

    /**
     * 初始化 收藏 跟 历史记录
     */
    private void initDaos() {
        // Safe to call repeatedly, since each DAO is created only if still null.
        if ( favoriteDao == null) {
            favoriteDao = new FavoriteDao(this);
        }
        if (historyDao == null) {
            historyDao = new HistoryDao(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                // 添加网页到收藏
                FavoriteEntry entry = new FavoriteEntry();
                entry.time = System.currentTimeMillis();

                entry.title = data.getStringExtra("title");
                entry.url = data.getStringExtra("url");
                // The POST body is kept only when the saved URL is the base URL, so reopening that
                // favorite can repeat the same POST.
                if (entry.url != null && entry.url.equals(this.url) && !TextUtils.isEmpty(this.query)) {
                    entry.postData = this.query;
                }
                if (favoriteDao == null) {
                    initDaos();
                }
                favoriteDao.insert(entry);
                favoriteButton.setSelected(true);
                showToast(getContext().getString(R.string.add_favorite_success));
            } else if (requestCode == 1) {
                // 从收藏夹中加载网页
                String url = data.getStringExtra("url");
                String query = data.getStringExtra("query");
                // An empty query means the favorite was a GET page; otherwise it is reopened with
                // the stored body as a POST.
                if(TextUtils.isEmpty(query)){
                    webView.loadUrl(url);
                } else{
                    try {
                        webView.postUrl(url, query.getBytes("utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == 2) {
                // Checks for null before use, since data can be absent even on RESULT_OK.
                if (webView != null && data != null) {
                    String pageUrl = data.getStringExtra("KEY_URL");
                    if (!TextUtils.isEmpty(pageUrl)) {
                        webView.loadUrl(pageUrl);
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the web history and only leaves the activity once none remains.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default exit animation with a slide-out to the bottom.
        overridePendingTransition(0, R.anim.ptr_slide_out_to_bottom);
    }

    @Override
    public void onNetError(NetworkParam netError, int msgCode) {
        // Only HOME_LOCAL_LIFE failures stop location and show state 3; every error still reaches
        // the base class.
        if (netError.key == ServiceMap.HOME_LOCAL_LIFE) {
            if (locationLoader != null) {
                locationLoader.stopLocation();
            }
            loadingController.setState(3);

            DebugLog.trace();
        }
        super.onNetError(netError, msgCode);
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        // Only HOME_LOCAL_LIFE is handled; other service keys fall through after the base class
        // has seen them.
        switch ((ServiceMap) param.key) {
            case HOME_LOCAL_LIFE:
                //返回参用于url拼装
                HomeLocalLifeResult result = (HomeLocalLifeResult) param.result;
                // A code of 0 means success. browserType 0 hides all three icons and any other
                // value shows them; method 0 selects GET and any other value POST.
                if (result.bstatus.code == 0) {
                    if (result.data != null) {
                        if(result.data.browserType == 0) {
                            showHomeIcon = false;
                            showFavoriteIcon = false;
                            showManage = false;
                        } else {
                            showHomeIcon = true;
                            showFavoriteIcon = true;
                            showManage = true;
                        }
                        if (result.data.method == 0) {
                            openType = 0;//GET
                        } else {
                            openType = 1;//POST
                        }
                        loadUrl(result.data.url, result.data.query);
                        // Runs after loadUrl so the new showFavoriteIcon value takes effect on the
                        // favorite button.
                        refreshState();
                    } else {
                        // A failure code, or success with no data, shows state 2 with the
                        // service's description text.
                        loadingController.setState(2); // 接口返回异常，没有data数据
                        filterFailedText.setText(result.bstatus.des);
                    }
                } else {
                    loadingController.setState(2); // 接口返回异常
                    filterFailedText.setText(result.bstatus.des);
                }
                break;
        }
    }

    /**
     * 刷新页面状态（收藏按钮等）
     */
    private void refreshState()
    {
        // Runs on every resume, so the DAOs exist from then on and the favorite button reflects
        // the current URL.
        if (favoriteDao == null ||  historyDao == null) {
            initDaos();
        }

        favoriteButton.setVisibility(showFavoriteIcon ? View.VISIBLE : View.GONE);

        // Cookie sync starts here and is stopped in onPause, which pairs it with the foreground
        // period.
        CookieSyncManager.getInstance().startSync();

        updateFavoriteState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshState();
        // The first run comes 200 ms after scheduling, then every 140 ms. Timer runs RefreshTask
        // on its own background thread, not the UI thread.
        if(refreshTimer==null){
            refreshTimer = new Timer();
            refreshTimer.schedule(new RefreshTask(this), 200L, 140L);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        CookieSyncManager.getInstance().stopSync();
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            if(refreshTimer != null){
                refreshTimer.cancel();
                refreshTimer = null;
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 更新收藏夹按钮状态
     */
    private void updateFavoriteState() {
        // Needs favoriteDao to be non-null whenever showFavoriteIcon is true; refreshState and
        // initDaos create it.
        if (showFavoriteIcon) {
            if (favoriteDao.isFavorite(webView.getUrl())) {
                favoriteButton.setSelected(true);
            } else {
                favoriteButton.setSelected(false);
            }
        }
    }

    @Override
    public void setTitleText(String title) {
        // Called with each new page title. It updates the title bar and favorite state, then may
        // record a history entry.
        this.pageTitle = title;
        if (mTitleBar != null) {
            mTitleBar.setTitle(title);
        }
        //每次都重新更新收藏夹状态
        updateFavoriteState();

        // Titles ending in the "找不到网页" (page not found) suffix are not recorded as history.
        if (title != null && !title.endsWith("找不到网页")) {
            if(!skipHistory&&showManage){
                HistoryItem history = new HistoryItem();
                history.time = System.currentTimeMillis();
                history.url = webView.getUrl();
                // As with favorites, the POST body is saved only for the base URL, so a history
                // entry for it can be replayed.
                if(this.url.equals(history.url) && !TextUtils.isEmpty(query)){
                    history.postData = this.query;
                }
                // Prefers the WebView title and falls back to pageTitle, which was set above from
                // the argument.
                title = webView.getTitle();
                if (title == null || title.trim().equals("")) {
                    title = pageTitle;
                }
                history.title = title;
                historyDao.insert(history);
            }
        }
    }


    /**
     * Handler messages, including the timeout messages 0 and 1 posted by the location paths, are
     * handled by HandlerCallback.
     */
    @Override
    protected Handler.Callback genCallback() {
        return new HandlerCallback(this);
    }

}
