/*
 * About screen that shows the app version and sends a tap on each row to another activity, a web
 * page or a confirm dialog. Tapping the update row sends a LOGIN request. onNetStart, onNetEnd,
 * onNetError and onMsgSearchComplete then update the status text and progress bar, and open
 * UpgradeActivity when a newer version is reported. onClick and onLongClick share the logo tap
 * counter. onCreate uses the @ViewInject fields right after setContentView, so they must already
 * be bound by then.
 */
package com.solronex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solronex.click.ActivityClickListener;
import com.solronex.config.AppConfig;
import com.solronex.model.param.LoginParam;
import com.solronex.model.response.LoginResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.utils.AppSignatureUtils;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.DeviceInfo;
import com.solronex.utils.dlg.QDlgFragBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.view.ItemLayout;

/**
 * 关于我们页面
 */
public class AboutUsActivity extends BaseFlipActivity {

	/**
	 * The progress bar is hidden only for LOGIN, but every key still reaches the base handler
	 * afterwards.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onNetEnd(final NetworkParam param) {
		if (param.key == ServiceMap.LOGIN) {
			progressBar.setVisibility(View.GONE);
		} 
		super.onNetEnd(param);
	}

	/**
	 * The base error handling runs first for every key; only a LOGIN failure also rewrites the
	 * status text.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onNetError(final NetworkParam param, final int errCode) {
		super.onNetError(param, errCode);
		if (param.key == ServiceMap.LOGIN) {
			updateText.setText("网络连接失败");
		}
	}

	/**
	 * A LOGIN request shows this screen's own status text and spinner and skips the base start
	 * handling; every other key uses the base behaviour.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onNetStart(final NetworkParam param) {
		if (param.key == ServiceMap.LOGIN) {
			updateText.setText("正在检查中");
			progressBar.setVisibility(View.VISIBLE);
		} else {
			super.onNetStart(param);
		}
	}

	@Override
	public void onClick(final View view) {
		switch (view.getId()) {
		case R.id.qunarIcon:
			// The counter counts taps 1 to 10 up to 10. On the 11th tap it sees 10, resets to 0
			// and toasts the device description.
			if (clickCount < 10) {
				clickCount++;
			} else {
				clickCount = 0;
				showToast(DeviceInfo.getInstance().description);
			}
			break;
		case R.id.ilFeedBack:
			qStartActivity(FeedbackActivity.class);
			break;
		case R.id.ilGuide:
			HelpInfoActivity.startUserGuide(this);
			break;
		case R.id.ilUpdate:
			// The LOGIN request carries the current network info; its result comes back through
			// mHandler into onMsgSearchComplete.
			final LoginParam param = new LoginParam();
			param.nt = QunarApp.getContext().getNetworkInfo();
			Request.startRequest(param, ServiceMap.LOGIN, mHandler,
					RequestFeature.ADD_ONORDER);

			break;
		case R.id.ilIntroduce:
			qStartActivity(QunarIntroductionActivity.class);
			break;
		case R.id.ilWeibo:
			final String url = "http://weibo.com/travelapp";
			qOpenWebView(url);
			break;
		case R.id.ilWap:
			// Both dialogs only offer the action. What happens on confirm or cancel is left to the
			// listener objects passed in.
			QDlgFragBuilder
					.createDialog(getContext(), "提示",
							"是否要跳转到http://m.travelapp.example", "确定",
							new WapConfirmListener(this), "取消",
							new WapCancelListener(this)).show();
			break;
		case R.id.ilTel:
			QDlgFragBuilder
					.createDialog(getContext(), "提示",
							"是否要拨打 5550100", "拨打",
							new CallConfirmListener(this), "取消",
							new CallCancelListener(this)).show();
			break;
		case R.id.ilApps:
			qStartActivity(QunarRecommendActivity.class);
			break;
		case R.id.ilAgreement:
			qStartActivity(AgreementActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onLongClick(final View view) {
		// The page opens only after at least 5 logo taps since the last reset. Returning false
		// leaves the long press unconsumed, so Android also delivers a click, which advances
		// clickCount.
		if (clickCount > 4) {
			qOpenWebView("http://touch.travelapp.example/h5/egg");
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onMsgSearchComplete(final NetworkParam param) {
		switch ((ServiceMap) param.key) {
		case LOGIN:
			final LoginResult loginResult = (LoginResult) param.result;
			// Status code 0 means the check succeeded. With any other code the text still reads as
			// up to date, and the server's description is shown as a toast.
			if (loginResult.bstatus.code == 0) {
				// An upgradeFlag above 0 marks a newer version. If any upgrade address already has
				// a non-null entry in UpgradeActivity.downloadTasks, the text switches to the
				// downloading message, but UpgradeActivity is still opened with the whole result.
				if (loginResult.data.upgradeInfo != null
						&& loginResult.data.upgradeInfo.upgradeFlag > 0) {
					updateText.setText("有新版本，点击查看");
					for (final String key : loginResult.data.upgradeInfo.upgradeAddress) {
						if (UpgradeActivity.downloadTasks.containsKey(key)
								&& UpgradeActivity.downloadTasks.get(key) != null) {
							updateText.setText("正在下载中...");
						}
					}
					final Bundle data = new Bundle();
					data.putSerializable("loginResult", loginResult);
					final Intent i = new Intent();
					i.putExtras(data);
					i.setClass(this, UpgradeActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
					startActivity(i);
				} else {
					updateText.setText("已是最新版本");
				}
			} else {
				updateText.setText("已是最新版本");
				showToast(loginResult.bstatus.des);
			}
			break;
		}
	}

	@Override
	protected boolean needLoginRequset() {
		return false;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us);
		setTitleBar("关于我们", true);
		tvVersion.setText("版本号" + AppSignatureUtils.getVersionName(this));

		updateText.setClickable(false);
		feedbackLayout.setOnClickListener(new ActivityClickListener(this));
		guideLayout.setOnClickListener(new ActivityClickListener(this));
		updateLayout.setOnClickListener(new ActivityClickListener(this));
		introduceLayout.setOnClickListener(new ActivityClickListener(this));
		// With the flag set, the weibo and wap rows and the views dl_weibo and dl_wap are hidden
		// and get no listeners.
		if (AppConfig.hideWeiboAndWap) {
			weiboLayout.setVisibility(View.GONE);
			wapLayout.setVisibility(View.GONE);
			findViewById(R.id.dl_weibo).setVisibility(View.GONE);
			findViewById(R.id.dl_wap).setVisibility(View.GONE);
		} else {
			weiboLayout.setOnClickListener(new ActivityClickListener(this));
			wapLayout.setOnClickListener(new ActivityClickListener(this));
		}
		telLayout.setOnClickListener(new ActivityClickListener(this));
		appsLayout.setOnClickListener(new ActivityClickListener(this));
		agreementLayout.setOnClickListener(new ActivityClickListener(this));
		// The logo is wired to this activity directly, not through ActivityClickListener, so
		// onClick and onLongClick above receive its events.
		logoIcon.setOnClickListener(this);
		logoIcon.setOnLongClickListener(this);

	}

	@ViewInject(id = R.id.qunarIcon)
	private ImageView logoIcon;
	@ViewInject(id = R.id.ilFeedBack)
	private ItemLayout feedbackLayout;
	@ViewInject(id = R.id.ilGuide)
	private ItemLayout guideLayout;
	@ViewInject(id = R.id.textUpdate)
	private TextView updateText;
	@ViewInject(id = R.id.progressBar)
	private ProgressBar progressBar;
	@ViewInject(id = R.id.ilIntroduce)
	private ItemLayout introduceLayout;
	@ViewInject(id = R.id.ilWeibo)
	private ItemLayout weiboLayout;
	@ViewInject(id = R.id.ilWap)
	private ItemLayout wapLayout;
	@ViewInject(id = R.id.ilTel)
	private ItemLayout telLayout;
	@ViewInject(id = R.id.ilApps)
	private ItemLayout appsLayout;
	@ViewInject(id = R.id.ilUpdate)
	private ItemLayout updateLayout;
	@ViewInject(id = R.id.ilAgreement)
	private ItemLayout agreementLayout;
	@ViewInject(id = R.id.tvVersion)
	private TextView tvVersion;
	/**
	 * This tap tally is shared by onClick and onLongClick; it stays between 0 and 10.
	 */
	private int clickCount = 0;

}
