/*
 * Shows the user's contacts in one of two modes: frequent contacts (type 0) or delivery addresses
 * (type 1). The list comes from a "ContactListResult" passed in the launching bundle, or it is
 * fetched from the UC_CONTACT_LIST service. showContacts always rebuilds the adapter from the
 * result field. That field is replaced by network responses (list and delete) and by lists
 * returned from the add and modify screens, which are started with request codes 0–2. A
 * PageStateController switches between the loading, content and failure views; in type 1, a tapped
 * or newly added contact is passed back to the caller.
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
import com.solronex.model.param.uc.UCContactListParam;
import com.solronex.model.response.uc.ContactListResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.PageStateController;
import com.solronex.utils.QArrays;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.dlg.QDlgFragBuilder;
import com.solronex.utils.session.LoginDialogBuilder;
import com.solronex.utils.session.UserSession;

import java.util.ArrayList;

public class UCContactListActivity extends BaseFlipActivity implements AdapterView.OnItemClickListener {
	@ViewInject(value = android.R.id.list)
	private ListView listView;
	@ViewInject(value = R.id.ll_container)
	private LinearLayout container;
	@ViewInject(value = R.id.ll_add)
	private LinearLayout addContainer;
	@ViewInject(value = R.id.tv_add)
	private TextView addText;
	@ViewInject(value = android.R.id.empty)
	private TextView emptyView;
	@ViewInject(value = R.id.ll_network_failed)
	private View networkFailedView;
	@ViewInject(value = R.id.btn_retry)
	private Button retryButton;
	@ViewInject(value = R.id.rl_loading_container)
	private View loadingView;

	/**
	 * Latest list response; in type 0, onItemClick indexes result.data.contacts directly, so this
	 * must be the same list the adapter shows.
	 */
	ContactListResult result;
	private ContactListAdapter adapter;
	private PageStateController statusController;
	// 联系人列表结果集,如果是配送地址，只展示有地址的联系人
	private ArrayList<ContactListResult.Contact> contacts;
	// 进入当前页面传进来的类型：0 常用联系人，点击联系人进入修改常用联系人页面；1 配送地址，点击联系人返回所选联系人
	private int type;
	// 联系人
	private ContactListResult.Contact contact;
	/**
	 * Read from the launching bundle and only forwarded, unchanged, to the add screen in type 1.
	 */
	private boolean isInterF = false;

	/**
	 * 加载常用联系人列表
	 */
	private void requestContactList() {
		// Puts the page controller into state 5 before sending; onMsgSearchComplete or onNetError
		// later moves it on.
		statusController.setState(5);
		UCContactListParam param = new UCContactListParam();
		// The request carries the session's user name and uuid; mHandler routes the reply to
		// onMsgSearchComplete or onNetError.
		param.userName = UserSession.getInstance().getUserName();
		param.uuid = UserSession.getInstance().getUuid();
		Request.startRequest(param, ServiceMap.UC_CONTACT_LIST, mHandler);
	}

	/**
	 * 展示常用联系人列表
	 */
	private void showContacts() {
		statusController.setState(1);
		// When data or its contacts list is null, no adapter is set, so whatever adapter was set
		// before, if any, stays in place.
		if (result.data != null && result.data.contacts != null) {
			if (type == 1) { // 只展示有地址的联系人
				// Example: contacts A (two addresses), B (no addresses), C (one address) leave [A,
				// C], so list position 1 is C; this is why onItemClick reads this filtered list in
				// type 1.
				contacts = new ArrayList<ContactListResult.Contact>();
				for (int i = 0; i < result.data.contacts.size(); i++) {
					ContactListResult.Contact c = result.data.contacts.get(i);
					if (c != null && !QArrays.isEmpty(c.addresses)) {
						contacts.add(c);
					}
				}
				// Also passes the contact handed in through the bundle, together with the type.
				adapter = new ContactListAdapter(this, contacts, contact, type);
			} else {
				adapter = new ContactListAdapter(this, result.data.contacts);
			}
			listView.setAdapter(adapter);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// Code 0 comes from the add screen and 2 from the modify screen; both return the whole
			// updated list, so the list is redrawn without a new request.
			if (requestCode == 0 || requestCode == 2) {
				result = (ContactListResult) data.getExtras().getSerializable("ContactListResult");
				showContacts();
			} else if (requestCode == 1) {
				// Code 1 is the type 1 add screen; its extras go straight back to this screen's
				// caller.
				qBackForResult(Activity.RESULT_OK, data.getExtras());
			} else if (requestCode == 3) {
				// Request code 3 reloads the list from the server instead of reading returned
				// extras.
				requestContactList();
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == addContainer) {
			// 添加
			if (type == 0) {
				// Only types 0 and 1 start the add screen; type 1 also sends its mode and isInterF
				// and uses request code 1.
				qStartActivityForResult(UCAddContactActivity.class, null, 0);
			} else if (type == 1) {
				Bundle data = new Bundle();
				data.putInt("type", 1);
				data.putBoolean("isInterF", isInterF);
				qStartActivityForResult(
						UCAddContactActivity.class, data, 1);
			}
		} else if (v == retryButton) {
			// 重试
			requestContactList();
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// menuInfo identifies the long-pressed row and goes to ConfirmDeleteListener, so the
		// delete only runs after the dialog is confirmed.
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		switch (item.getItemId()) {
		case 0:
			QDlgFragBuilder.createConfirmDialog(
					getContext(),
					getString(R.string.notice),
					getString(R.string.sure_del),
					new ConfirmDeleteListener(this, menuInfo),
					new CancelDeleteListener(this))
					.show();
			break;
		default:
			break;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uc_contact_list);
		// myBundle holds the same keys that onSaveInstanceState writes, so the list and type come
		// back after recreation.
		result = (ContactListResult) myBundle.getSerializable("ContactListResult");
		contact = (ContactListResult.Contact) myBundle.getSerializable("Contact");
		retryButton.setOnClickListener(new ActivityClickListener(this));
		type = myBundle.getInt("type", 0);
		isInterF = myBundle.getBoolean("isInterF");

		addContainer.setOnClickListener(new ActivityClickListener(this));
		// For any type other than 0 or 1, the title and texts are left as the layout defines them.
		if (type == 0) {
			setTitleBar("常用联系人", true);
			addText.setText("添加新联系人");
			emptyView.setText("暂无常用联系人");
		} else if (type == 1) {
			setTitleBar("配送地址", true);
			addText.setText("添加新配送地址");
			emptyView.setText("暂无配送地址");
		}
		// Must be built before requestContactList or showContacts below, since both call setState.
		statusController = new PageStateController(this, container, loadingView, networkFailedView);
		listView.setEmptyView(emptyView);
		if (result == null) {
			requestContactList();
		} else {
			showContacts();
		}
		listView.setOnItemClickListener(this);
		// The long-press delete menu is registered only for frequent contacts.
		if (type == 0) {
			listView.setOnCreateContextMenuListener(new ContactContextMenuListener(this));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		if (type == 0) {
			ContactListResult.Contact c = result.data.contacts.get(pos);
			// 联系人
			Bundle data = new Bundle();
			data.putSerializable("Contact", c);
			qStartActivityForResult(UCModifyContactActivity.class, data, 2);
		} else if (type == 1) {
			ContactListResult.Contact c = contacts.get(pos);
			// 联系人
			Bundle data = new Bundle();
			data.putSerializable("Contact", c);
			qBackForResult(Activity.RESULT_OK, data);
		}
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);
		ContactListResult result = (ContactListResult) param.result;
		switch ((ServiceMap) param.key) {
		case UC_CONTACT_LIST:
			// Code 0 replaces the stored list. Code 600 clears the saved login; type 0 then
			// closes, and type 1 returns the response itself to the caller.
			if (result.bstatus.code == 0) {
				this.result = result;
				// 联系人列表
				showContacts();
			} else if (result.bstatus.code == 600) {
				UserSession.getInstance().clearLogin();
				if (type == 0) {
					showToast(getString(R.string.login_lose_efficacy));
					finish();
				} else if (type == 1) {
					Bundle data = new Bundle();
					data.putSerializable("ContactListResult", result);
					qBackForResult(Activity.RESULT_OK, data);
				} else {
					// This branch runs only when type is neither 0 nor 1.
					statusController.setState(3);
					showToast(getString(R.string.login_lose_efficacy));
					new LoginDialogBuilder(this,
							Activity.RESULT_CANCELED, true)
							.setTargetPage(3)
							.create().show();
				}
			} else {
				statusController.setState(3);
				qShowAlertMessage(getString(R.string.notice), result.bstatus.des);
			}
			break;
		// The delete reply is cast to ContactListResult; on success it carries the list that
		// remains and replaces result.
		case UC_DEL_CONTACT:
			// 删除指定常用联系人
			if (result.bstatus.code == 0) {
				this.result = result;
				// 联系人列表
				showContacts();
			} else if (result.bstatus.code == 600) {
				// 登录过期
				UserSession.getInstance().clearLogin();
				showToast(getString(R.string.login_lose_efficacy));
				if (type == 0) {
					finish();
				} else {
					new LoginDialogBuilder(this, Activity.RESULT_CANCELED, true)
							.setTargetPage(3)
							.create().show();
				}
			} else {
				qShowAlertMessage(getString(R.string.notice), result.bstatus.des);
			}
		default:
			break;
		}
	}

	@Override
	public void onNetError(NetworkParam param, int errCode) {
		// Any network error uses the same state as a failed response; the retry button calls
		// requestContactList again.
		statusController.setState(3);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saved into myBundle under the keys that onCreate reads.
		myBundle.putSerializable("type", type);
		myBundle.putSerializable("ContactListResult", result);
		super.onSaveInstanceState(outState);
	}
}
