/*
 * Shows the user's frequent passengers. onCreate reads "type" from myBundle and puts the page into
 * a loading state through PageStateController. It then requests the list using the session user
 * name and uuid. List and delete responses share the same outcomes. Code 0 rebuilds the adapter
 * from passengerListResult. Code 600 logs out and then either finishes when type is 1 or shows a
 * login dialog. Any other code shows the server message. Long-pressing a row sets
 * selectedPassenger and offers delete behind a confirmation dialog. Results returned for request
 * codes 1 or 2 replace the list data.
 */
package com.solronex.uc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.flight.PassengerListParam;
import com.solronex.model.response.uc.Passenger;
import com.solronex.model.response.uc.PassengerListResult;
import com.solronex.model.response.uc.PassengerListResult.PassengerListData;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.PageStateController;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.LoginDialogBuilder;
import com.solronex.utils.session.UserSession;

/**
 * 常用旅客列表
 */
public class UCPassengerListActivity extends BaseFlipActivity {
	@ViewInject(value = android.R.id.list)
	private ListView listView;
	@ViewInject(value = R.id.ll_add_passenger)
	private LinearLayout addPassengerLayout;

	/**
	 * Set from the long-pressed row in onContextItemSelected, before the delete confirmation
	 * opens.
	 */
	Passenger selectedPassenger;

	/**
	 * Holds the latest list. It is replaced by list responses, by delete responses and by data
	 * returned in onActivityResult.
	 */
	PassengerListResult passengerListResult;
	private PassengerAdapter adapter;
	@ViewInject(value = R.id.passangerlistmain_lay)
	private LinearLayout mainLayout;
	@ViewInject(value = R.id.ll_network_failed)
	private View networkFailedView;
	@ViewInject(value = R.id.rl_loading_container)
	private View loadingView;
	@ViewInject(value = R.id.btn_retry)
	private Button retryButton;
	@ViewInject(value = android.R.id.empty)
	private TextView emptyView;
	/**
	 * A value of 1 makes an expired login close the screen; any other value shows the login dialog
	 * instead. Bundle.getInt yields 0 when the key is absent.
	 */
	private int type;
	PageStateController loader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uc_passenger_list);
		setTitleBar("常用旅客", true);
		type = myBundle.getInt("type");
		listView.setOnItemClickListener(new PassengerItemClickListener(this));
		addPassengerLayout.setOnClickListener(new ActivityClickListener(
				new AddPassengerClickListener(this)));
		loader = new PageStateController(this, mainLayout, loadingView,
				networkFailedView);
		// State 5 is set before the request starts. refreshPassengers later switches to state 1,
		// and every failure path uses state 3.
		loader.showState(5);
		PassengerListParam param = new PassengerListParam();
		param.userName = UserSession.getInstance().getUserName();
		param.uuid = UserSession.getInstance().getUuid();
		param.serviceType = -1;
		Request.startRequest(param, ServiceMap.UC_PASSENGER_LIST, mHandler);
		emptyView.setText("暂无常用乘客");
		listView.setEmptyView(emptyView);
		listView.setOnCreateContextMenuListener(new PassengerContextMenuListener(this));
		retryButton.setOnClickListener(new ActivityClickListener(
				new RetryClickListener(this)));
		listView.setEmptyView(emptyView);
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);
		if (ServiceMap.UC_PASSENGER_LIST.equals(param.key)) {
			passengerListResult = (PassengerListResult) param.result;
			if (passengerListResult != null) {
				if (passengerListResult.bstatus.code == 0) {
					refreshPassengers();
				} else if (passengerListResult.bstatus.code == 600) {// 登陆失效
					loader.showState(3);
					UserSession.getInstance().logout();
					showToast(getString(R.string.login_lose_efficacy));
					if (1 == type) {
						finish();
					} else {
						// Shown without finishing, so the list screen stays underneath the login
						// dialog.
						new LoginDialogBuilder(this, 0, true).build().show();
					}
				} else {
					loader.showState(3);
					qShowAlertMessage(getString(R.string.notice),
							passengerListResult.bstatus.des);
				}
			} else {
				loader.showState(3);
			}
		} else if (ServiceMap.UC_DEL_PAEENEGER.equals(param.key)) {
			// A delete response is read as a full PassengerListResult and replaces the whole list,
			// not just the removed row.
			passengerListResult = (PassengerListResult) param.result;
			if (passengerListResult != null) {
				if (passengerListResult.bstatus.code == 0) {
					refreshPassengers();
				} else if (passengerListResult.bstatus.code == 600) {// 登陆失效
					UserSession.getInstance().logout();
					showToast(getString(R.string.login_lose_efficacy));
					if (1 == type) {
						finish();
					} else {
						new LoginDialogBuilder(this, 0, true).build().show();
					}
				} else {
					qShowAlertMessage(getString(R.string.notice),
							passengerListResult.bstatus.des);
				}
			} else {
				// A null delete result moves the page to the failure state, the same one the list
				// request uses.
				loader.showState(3);
			}

		}
	}

	/**
	 * Any network error, for either request, moves the page to state 3.
	 */
	@Override
	public void onNetError(NetworkParam param, int errorCode) {
		loader.showState(3);
	}

	/**
	 * When passengers is null, the previous adapter stays in place, but the page still switches to
	 * state 1. Otherwise, a new adapter is built on each refresh.
	 */
	private void refreshPassengers() {
		if (passengerListResult.data.passengers != null) {
			adapter = new PassengerAdapter(this,
					passengerListResult.data.passengers);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
		loader.showState(1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request codes 1 and 2 are handled, and only RESULT_OK with a "PassengerListData"
		// extra changes anything.
		if (requestCode == 1 || requestCode == 2) {
			switch (resultCode) { // resultCode为回传的标记
			case Activity.RESULT_OK:
				Bundle b = data.getExtras();
				if (b != null) {
					PassengerListResult.PassengerListData passengerListData = (PassengerListData) b
							.getSerializable("PassengerListData");
					// Returned data is ignored until a list response has been received, because it
					// is written into passengerListResult.data.
					if (passengerListData != null && passengerListResult != null) {
						passengerListResult.data = passengerListData;
						adapter = new PassengerAdapter(this,
								passengerListResult.data.passengers);
						listView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {// 这里主要对应的是一条记录中的菜单项
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		// The menu position indexes straight into passengers, so it relies on the adapter showing
		// that list in the same order.
		selectedPassenger = passengerListResult.data.passengers
				.get(menuInfo.position);

		switch (item.getItemId()) {// getItemId是固定的，对应的是MENU的ID
		// Only item id 0 is acted on; its positive button runs DeletePassengerClickListener.
		case 0:
			new AlertDialogBuilder(getContext())
					.setTitle(R.string.notice)
					.setMessage(R.string.sure_del)
					.setPositiveButton(R.string.sure_del,
							new DeletePassengerClickListener(this))
					.setNegativeButton(R.string.cancel, null).create().show();
			break;
		}

		// The base class is called for every item, including the delete item handled above.
		return super.onContextItemSelected(item);
	}

}
