/*
 * Builds the long-press menu for a passenger: a header and a single delete item with id 0. The
 * activity's menu handling must use that same id.
 */
package com.solronex.uc;

import android.view.ContextMenu;
import android.view.View;

/** 长按常用旅客弹出删除菜单(第0项为删除) */
class PassengerContextMenuListener implements View.OnCreateContextMenuListener {
	private final UCPassengerListActivity activity;

	PassengerContextMenuListener(UCPassengerListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle("常用旅客");
		menu.add(0, 0, 0, "删除");
	}
}
