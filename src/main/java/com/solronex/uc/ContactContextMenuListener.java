/*
 * Builds the long-press menu for a contact: a header title and one delete item, with group 0, id 0
 * and order 0.
 */
package com.solronex.uc;

import android.view.ContextMenu;
import android.view.View;

/** 长按联系人弹出删除菜单(第0项为删除) */
class ContactContextMenuListener implements View.OnCreateContextMenuListener {
	private final UCContactListActivity activity;

	ContactContextMenuListener(UCContactListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle("常用联系人");
		menu.add(0, 0, 0, "删除");
	}
}
