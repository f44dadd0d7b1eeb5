/*
 * Builds the long-press menu for a followed flight: a header and a single item with group 0, id 0
 * and order 0, which is what the selection handler receives.
 */
package com.solronex.flight;

import android.app.Activity;
import android.view.ContextMenu;
import android.view.View;

/** 长按关注的航班：取消关注 */
class AttentionContextMenuListener implements View.OnCreateContextMenuListener {
    private final Activity activity;

    AttentionContextMenuListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.setHeaderTitle("关注的航班");
        menu.add(0, 0, 0, "取消关注");
    }
}
