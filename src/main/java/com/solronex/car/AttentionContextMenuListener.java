/*
 * Builds the long-press menu for a followed flight. The only entry is "取消关注".
 */
package com.solronex.car;

import android.view.ContextMenu;
import android.view.View;

/** 长按关注的航班：取消关注（由 onContextItemSelected 处理） */
class AttentionContextMenuListener implements View.OnCreateContextMenuListener {
	AttentionContextMenuListener(CarMyFlightActivity activity) {
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle("关注的航班");
		// The item uses group 0, id 0 and order 0, so the activity's item-selection handling sees
		// id 0 for this choice.
		menu.add(0, 0, 0, "取消关注");
	}
}
