/*
 * On confirm, finds the long-pressed contact by its menu position and requests its deletion. The
 * request carries the session's user name and uuid, and its result goes to the activity's handler.
 */
package com.solronex.uc;

import android.content.DialogInterface;
import android.widget.AdapterView;

import com.solronex.model.param.uc.ModifyContactParam;
import com.solronex.model.response.uc.ContactListResult;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.session.UserSession;

/** 确认删除长按的联系人 */
class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	private final UCContactListActivity activity;
	private final AdapterView.AdapterContextMenuInfo menuInfo;

	ConfirmDeleteListener(UCContactListActivity activity, AdapterView.AdapterContextMenuInfo menuInfo) {
		this.activity = activity;
		this.menuInfo = menuInfo;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Missing menu info, an unloaded list or a position past the list's end all drop the
		// request quietly once the dialog has closed.
		if (menuInfo == null || activity.result == null || activity.result.data == null
				|| activity.result.data.contacts == null || menuInfo.position >= activity.result.data.contacts.size()) {
			return;
		}
		// menuInfo.position must index the same contacts list that the adapter shows.
		ContactListResult.Contact contact = activity.result.data.contacts.get(menuInfo.position);
		ModifyContactParam param = new ModifyContactParam();
		param.userName = UserSession.getInstance().getUserName();
		param.uuid = UserSession.getInstance().getUuid();
		param.cid = contact.id;
		Request.startRequest(param, ServiceMap.UC_DEL_CONTACT, activity.mHandler, Request.RequestFeature.BLOCK,
				Request.RequestFeature.CANCELABLE);
	}
}
