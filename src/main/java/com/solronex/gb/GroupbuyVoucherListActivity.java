/*
 * Shows a paged list of vouchers, taken either from a result handed in by the caller or from a
 * first-page request to GROUPBUY_VOUCHER_LIST. onCreate picks the source, and renderResult builds
 * or refreshes a LoadMoreAdapter that wraps VoucherListAdapter. onMsgSearchComplete routes each
 * response by the Integer tag in networkParam.ext, either a first-page load or a load-more.
 * onLoadMore appends later pages into the same result object and advances param.start. Session
 * codes 600 to 602 clear the session and offer a login dialog, and a successful login returns
 * through onActivityResult and requests the first page again.
 */
package com.solronex.gb;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.gb.GroupbuyVoucherListParam;
import com.solronex.model.response.gb.GroupbuyVoucherListResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.PageStateController;
import com.solronex.utils.session.UserSession;
import com.solronex.utils.adapterwrapper.LoadMoreAdapter;
import com.solronex.utils.adapterwrapper.LoadMoreListener;
import com.solronex.utils.adapterwrapper.LoadState;
import com.solronex.utils.dlg.QDlgFragBuilder;
import com.solronex.utils.inject.ViewInject;

/**
 * 代金券列表
 */
public class GroupbuyVoucherListActivity extends BaseFlipActivity implements
		LoadMoreListener {
	/**
	 * The response currently shown; load-more pages are appended into result.data.vouchers rather
	 * than replacing it.
	 */
	GroupbuyVoucherListResult result;
	/**
	 * Request parameters; null when opened through launchForResult, in which case onLoadMore
	 * builds them from the session on first use.
	 */
	GroupbuyVoucherListParam param;
	String title;

	@ViewInject(id = R.id.lvVocuher)
	private ListView vocuherList;
	@ViewInject(id = R.id.ll_network_failed)
	private View networkErrorView;
	@ViewInject(id = R.id.rl_loading_container)
	private View loadingContainer;
	@ViewInject(id = R.id.txUnUse)
	private TextView unUse;
	@ViewInject(id = R.id.tx_filter_failed)
	private TextView tvFilterFailed;
	@ViewInject(id = R.id.txVoucherDesc)
	private TextView txVoucherDesc;
	@ViewInject(id = R.id.llVoucherDesc)
	private LinearLayout llVoucherDesc;
	@ViewInject(id = R.id.btn_retry)
	private Button btnRetry;
	private LoadMoreAdapter wrapperAdapter;
	private VoucherListAdapter vocuherAdapter;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.groupbuy_voucher_list_page);
		// These keys must match the ones written by launch, launchForResult and
		// onSaveInstanceState.
		param = (GroupbuyVoucherListParam) myBundle.getSerializable("GroupbuyVoucherListParam");
		result = (GroupbuyVoucherListResult) myBundle.getSerializable("GroupbuyVoucherListResult");
		title = myBundle.getString("title");
		// launch never stores a title, so pages opened through it always get the default title and
		// the visible description text.
		if (TextUtils.isEmpty(title)) {
			setTitleBar("\u6211\u7684\u4ee3\u91d1\u5238", true);
			txVoucherDesc.setVisibility(View.VISIBLE);
		} else {
			setTitleBar(title, true);
		}
		stateController = new PageStateController(this, llVoucherDesc, loadingContainer, networkErrorView, tvFilterFailed,
				null, (byte) 0);
		// 加载中
		stateController.setState(5);
		// A result passed by launchForResult is drawn at once with no network call; otherwise page
		// one is requested with the REQUESTFROM_INIT tag that onMsgSearchComplete switches on.
		if (result != null) {
			renderResult(result, true);
		} else {
			Request.startRequest(param, Integer.valueOf(REQUESTFROM_INIT),
					ServiceMap.GROUPBUY_VOUCHER_LIST, mHandler);
		}

		btnRetry.setOnClickListener(new ActivityClickListener(this));
		unUse.setOnClickListener(new ActivityClickListener(this));
	}

	/**
	 * isFinish true builds new adapters from result (first page or reload); false only refreshes,
	 * so it needs adapters from an earlier true call. A null result leaves the page unchanged.
	 */
	private void renderResult(GroupbuyVoucherListResult result, boolean isFinish) {
		if (result != null) {
			if (isFinish) {
				vocuherAdapter = new VoucherListAdapter(this,
						result.data.vouchers);
				wrapperAdapter = new LoadMoreAdapter(this, vocuherAdapter, result.data.total);
				vocuherList.setAdapter(wrapperAdapter);
				wrapperAdapter.setOnLoadMoreListener(this);
			} else {
				vocuherAdapter.notifyDataSetChanged();
			}
			// Only the launchForResult path has a null param here, so only it shows the unUse row
			// and makes rows clickable; once onLoadMore creates param, later renders skip this
			// block but keep the listener already set.
			if (param == null) {
				((LinearLayout) unUse.getParent()).setVisibility(View.VISIBLE);
				vocuherList
						.setOnItemClickListener(new VoucherItemClickListener(this, result));
			}
			// Load-more responses only add vouchers, so the total given to the wrapper stays the
			// one from the first page.
			wrapperAdapter.setTotalCount(result.data.total);
			stateController.setState(1);
		}
	}

	/**
	 * result is put explicitly as null so onCreate takes the request path.
	 */
	public static void launch(ActivityLauncher activity, GroupbuyVoucherListParam param) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("GroupbuyVoucherListParam", param);
		bundle.putSerializable("GroupbuyVoucherListResult", null);
		activity.qStartActivity(GroupbuyVoucherListActivity.class, bundle);
	}
	/**
	 * Passes a ready result and title, started with request code RESULT_PAY_SUCCESS; tapping unUse
	 * answers RESULT_OK with an empty bundle.
	 */
	public static void launchForResult(ActivityLauncher activity, GroupbuyVoucherListResult result, String title) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("GroupbuyVoucherListResult", result);
		bundle.putSerializable("title", title);
		activity.qStartActivityForResult(GroupbuyVoucherListActivity.class, bundle, RESULT_PAY_SUCCESS);
	}

	@Override
	public void onMsgSearchComplete(NetworkParam networkParam) {
		super.onMsgSearchComplete(networkParam);
		// The casts assume a ServiceMap key and, for this service, the Integer tag set by this
		// class.
		switch ((ServiceMap) networkParam.key) {
		case GROUPBUY_VOUCHER_LIST:
			GroupbuyVoucherListResult voucherListResult = (GroupbuyVoucherListResult) networkParam.result;
			switch ((Integer) networkParam.ext) {
			case REQUESTFROM_INIT:
				// Code 0 replaces result and rebuilds the adapters, as after a retry or a
				// re-login.
				if (voucherListResult.bstatus.code == 0) {
					result = voucherListResult;
					renderResult(result, true);
				} else if (voucherListResult.bstatus.code == 600 || voucherListResult.bstatus.code == 601 || voucherListResult.bstatus.code == 602) {
					// 用户SESSION过期或者不存在
					UserSession.getInstance();
					// Clearing the session before asking to log in means the request repeated
					// after login carries the new uuid and uname set in onActivityResult.
					UserSession.clearSession();
					showLoginDialog(voucherListResult.bstatus.des);
				}else {
					// Any other code switches to state 2, shows the server's des as the failure
					// text and hides the description.
					stateController.setState(2);
					tvFilterFailed.setText(voucherListResult.bstatus.des);
					txVoucherDesc.setVisibility(View.GONE);
				}
				break;
			case REQUESTFROM_LOADMORE:
				if (voucherListResult.bstatus.code == 0) {
					// param is non-null here because onLoadMore created it; e.g. 20 shown plus 10
					// received sets start to 30, so the next page continues after the last item.
					result.data.vouchers.addAll(voucherListResult.data.vouchers);
					param.start = result.data.vouchers.size();
					renderResult(result, false);
				} else if (voucherListResult.bstatus.code == 600 || voucherListResult.bstatus.code == 601 || voucherListResult.bstatus.code == 602) {
					// 用户SESSION过期或者不存在
					UserSession.getInstance();
					UserSession.clearSession();
					showLoginDialog(voucherListResult.bstatus.des);
				} else {
					// Non-session failures keep the loaded items and only mark the load-more
					// footer as failed.
					wrapperAdapter.setLoadState(LoadState.FAILED);
				}
				break;
			}

		}
	}

	private void showLoginDialog(String message) {
		QDlgFragBuilder.createConfirmDialog(
				getContext(),
				getString(R.string.notice),
				message,
				getString(R.string.uc_login),
				new VoucherLoginDialogListener(this),
				getString(R.string.cancel),
				new VoucherLoginCancelListener(this)).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The login return uses the same request code; on RESULT_OK a still-attached dialog tagged
		// login is closed, param takes the new session's uuid and uname, and page one is requested
		// again.
		if (resultCode == RESULT_OK && requestCode == RESULT_PAY_SUCCESS) {
			// 登录返回后关闭登录提示框并重新请求
			DialogFragment dialog = (DialogFragment) getSupportFragmentManager()
					.findFragmentByTag("login");
			if (dialog != null && dialog.isAdded()) {
				dialog.dismiss();
			}
			UserSession.getInstance();
			param.uuid = UserSession.getUuid();
			UserSession.getInstance();
			param.uname = UserSession.getUserName();
			Request.startRequest(param, Integer.valueOf(REQUESTFROM_INIT),
					ServiceMap.GROUPBUY_VOUCHER_LIST, mHandler);
		}
	}

	@Override
	public void onLoadMore() {
		// Built once from the session with start equal to the vouchers already shown; after that,
		// start is advanced only by the load-more response handler.
		if (param == null) {
			param = new GroupbuyVoucherListParam();
			UserSession.getInstance();
			param.uname = UserSession.getUserName();
			UserSession.getInstance();
			param.uuid = UserSession.getUuid();
			if (result != null) {
				param.start = result.data.vouchers.size();
			}
		}
		Request.RequestFeature[] features = {Request.RequestFeature.ADD_CANCELSAMET,
				Request.RequestFeature.BLOCK,
				Request.RequestFeature.CANCELABLE};
		// Tagged REQUESTFROM_LOADMORE so the response appends rather than replaces, and shows the
		// loading-more text while running.
		Request.startRequest(param, Integer.valueOf(REQUESTFROM_LOADMORE),
				ServiceMap.GROUPBUY_VOUCHER_LIST, mHandler,
				getString(R.string.loading_more),
				null);
	}

	@Override
	public void onClick(android.view.View v) {
		if (v != null) {
			// Retry repeats the first-page request and returns to state 5 while it runs.
			if (v.equals(btnRetry)) {
				Request.startRequest(param, Integer.valueOf(REQUESTFROM_INIT),
						ServiceMap.GROUPBUY_VOUCHER_LIST, mHandler);
				stateController.setState(5);
			} else if (v.equals(unUse)) {
				// Hands RESULT_OK with an empty bundle back to whoever started this page.
				qBackForResult(RESULT_OK, new Bundle());
			}

		}
	}

	@Override
	public void onNetError(NetworkParam netParam, int errorType) {
		// A network error during load-more keeps the items already shown and only marks the footer
		// as failed; any other network error switches the whole page to state 3.
		if (Integer.valueOf(REQUESTFROM_LOADMORE).equals(netParam.ext) && wrapperAdapter != null) {
			wrapperAdapter.setLoadState(LoadState.FAILED);
			return;
		}
		stateController.setState(3);
	}

	/**
	 * Serves both as the request code for launchForResult and as the code onActivityResult expects
	 * for the login return.
	 */
	static final int RESULT_PAY_SUCCESS = 1;
	/**
	 * Tags carried in networkParam.ext; the two values must stay distinct for onMsgSearchComplete
	 * and onNetError to tell requests apart.
	 */
	private static final int REQUESTFROM_INIT = 0;
	private static final int REQUESTFROM_LOADMORE = 1;
	private PageStateController stateController;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stores param, the accumulated result and title under the keys onCreate reads, so if
		// myBundle is handed back to onCreate the loaded list is drawn without a request.
		myBundle.putSerializable("GroupbuyVoucherListParam", param);
		myBundle.putSerializable("GroupbuyVoucherListResult", result);
		myBundle.putSerializable("title", title);
		super.onSaveInstanceState(outState);
	}
}
